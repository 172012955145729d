/*
 * Listens to a social share. On completion it sends an order request built from
 * activity.getTelephone(), the app's location fields, the value "2" and activity.pendingUrl. On
 * error it shows a toast only for the two WeChat platforms. Every callback writes a warning log
 * line.
 */
package com.lanvitro.bluishwhite;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.PlatformActionListener;
import cn.sharesdk.wechat.friends.Wechat;
import cn.sharesdk.wechat.moments.WechatMoments;
import com.lanvitro.bluishwhite.helper.DeviceLogger;
import com.lanvitro.bluishwhite.helper.NetworkRequests;

import java.util.HashMap;

class ShareActionListener implements PlatformActionListener {

    final MainActivity activity;

    ShareActionListener(MainActivity activity) {
        super();
        this.activity = activity;
    }

    @Override
    public void onComplete(Platform platform, int action, HashMap<String, Object> objectHashMap) {
        DeviceLogger.logWarning("cleanapp", "PlatformActionListener onComplete");
        // The location values are read when the share completes, so they reflect the app state at
        // that moment rather than when the share started.
        NetworkRequests.sendOrderRequest(activity,
                activity.getTelephone(),
                activity.app.getCity(),
                activity.app.getCityCode(),
                activity.app.getAddressName(),
                activity.app.getAddress(),
                activity.app.getLocation(),
                "2", activity.pendingUrl, "");
    }

    @Override
    public void onError(Platform platform, int action, Throwable throwable) {
        DeviceLogger.logWarning("cleanapp", "PlatformActionListener onError");
        // Errors from any other platform, or with a null platform, are only logged.
        if (platform != null && (Wechat.NAME.equals(platform.getName())
                || WechatMoments.NAME.equals(platform.getName()))) {
            activity.showToast(R.string.share_error);
        }
    }

    @Override
    public void onCancel(Platform platform, int action) {
        DeviceLogger.logWarning("cleanapp", "PlatformActionListener onCancel");
    }
}
