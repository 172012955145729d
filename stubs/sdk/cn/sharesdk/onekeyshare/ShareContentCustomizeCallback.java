/* Stand-in for ShareSDK's OnekeyShare (not the real SDK): lets the caller adjust what is shared
 * to the chosen platform. */
package cn.sharesdk.onekeyshare;

import cn.sharesdk.framework.Platform;

public interface ShareContentCustomizeCallback {

    void onShare(Platform platform, Platform.ShareParams paramsToShare);
}
