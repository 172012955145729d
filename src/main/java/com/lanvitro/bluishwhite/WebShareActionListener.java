/*
 * Receives share results for WebActivity. Cancel only logs. Completion logs and then sends an
 * order request with the user's phone, city, city code, address name, address and location. It
 * passes "3" and the current product's id when a product is set, and "4" with an empty id
 * otherwise. On error, the WeChat friends and moments platforms show a not-installed toast, while
 * other platforms only log.
 */
package com.lanvitro.bluishwhite;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.PlatformActionListener;
import cn.sharesdk.wechat.friends.Wechat;
import cn.sharesdk.wechat.moments.WechatMoments;

import com.lanvitro.bluishwhite.helper.DeviceLogger;
import com.lanvitro.bluishwhite.helper.NetworkRequests;

import java.util.HashMap;

class WebShareActionListener implements PlatformActionListener {
    final WebActivity activity;

    WebShareActionListener(WebActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onCancel(Platform platform, int action) {
        DeviceLogger.logWarning("yuebai", "PlatformActionListener onCancel");
    }

    @Override
    public void onComplete(Platform platform, int action, HashMap<String, Object> result) {
        DeviceLogger.logWarning("yuebai", "PlatformActionListener onComplete");

        // The two calls differ only in the code string and the product id.
        if (activity.product != null) {
            NetworkRequests.sendOrderRequest(activity,
                    activity.getTelephone(), activity.app.getCity(),
                    activity.app.getCityCode(), activity.app.getAddressName(),
                    activity.app.getAddress(), activity.app.getLocation(),
                    "3", "",
                    activity.product.productId);
        } else {
            NetworkRequests.sendOrderRequest(activity,
                    activity.getTelephone(), activity.app.getCity(),
                    activity.app.getCityCode(), activity.app.getAddressName(),
                    activity.app.getAddress(), activity.app.getLocation(),
                    "4", "", "");
        }
    }

    @Override
    public void onError(Platform platform, int action, Throwable error) {
        DeviceLogger.logWarning("yuebai", "PlatformActionListener onError");

        // A null platform stops after logging, so getName is never called on null.
        if (platform == null) {
            return;
        }

        // The toast is shown for either WeChat target; errors from any other platform are only
        // logged.
        if (Wechat.NAME.equals(platform.getName()) ||
                WechatMoments.NAME.equals(platform.getName())) {
            activity.showToast(R.string.txt_wx_not_installed);
        }
    }
}
