/*
 * Share callback that acts only on the QQ platform. For QQ it overrides the title, title URL and
 * image URL with the values captured at construction. Every other platform keeps its parameters
 * unchanged.
 */
package com.lanvitro.bluishwhite.util;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.onekeyshare.ShareContentCustomizeCallback;
import cn.sharesdk.tencent.qq.QQ;

class QqShareCustomizer implements ShareContentCustomizeCallback {

    private final String title;
    private final String titleUrl;
    private final String imageUrl;

    /**
     * AppUtils.shareContent passes values that already have defaults applied.
     */
    QqShareCustomizer(String title, String titleUrl, String imageUrl) {
        this.title = title;
        this.titleUrl = titleUrl;
        this.imageUrl = imageUrl;
    }

    @Override
    public void onShare(Platform platform, Platform.ShareParams paramsToShare) {
        if (QQ.NAME.equals(platform.getName())) {
            paramsToShare.setTitle(title);
            paramsToShare.setTitleUrl(titleUrl);
            paramsToShare.setImageUrl(imageUrl);
        }
    }

}
