/* Stand-in for ShareSDK (not the real SDK): a share target, named by its NAME constant. */
package cn.sharesdk.framework;

public abstract class Platform {

    /** Action code reported to PlatformActionListener for a share. */
    public static final int ACTION_SHARE = 9;

    protected Platform() {
    }

    /** The platform's NAME constant. */
    public abstract String getName();

    /** What is shared to a platform; the customize callback may change it. */
    public static class ShareParams {

        private String title;
        private String titleUrl;
        private String imageUrl;

        public ShareParams() {
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public void setTitleUrl(String titleUrl) {
            this.titleUrl = titleUrl;
        }

        public void setImageUrl(String imageUrl) {
            this.imageUrl = imageUrl;
        }
    }
}
