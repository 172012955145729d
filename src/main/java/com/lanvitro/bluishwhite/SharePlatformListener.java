/*
 * Receives the outcome of a share through the ShareSDK platform API and logs each outcome as a
 * warning under the "shareapp" tag. A completed share also sends an order request with the app's
 * stored city, city code, address name, address, location, type "2" and the current order number.
 * An error on the WeChat friends or Moments platform shows a toast saying the client is
 * unavailable.
 */
package com.lanvitro.bluishwhite;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.PlatformActionListener;
import cn.sharesdk.wechat.friends.Wechat;
import cn.sharesdk.wechat.moments.WechatMoments;

import java.util.HashMap;

import com.lanvitro.bluishwhite.helper.DeviceLogger;
import com.lanvitro.bluishwhite.helper.NetworkRequests;

class SharePlatformListener implements PlatformActionListener {
    final OrderDetailActivity activity;

    SharePlatformListener(OrderDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onCancel(Platform platform, int i) {
        DeviceLogger.logWarning("shareapp", "PlatformActionListener onCancel");
    }

    @Override
    public void onComplete(Platform platform, int i, HashMap<String, Object> hashMap) {
        DeviceLogger.logWarning("shareapp", "PlatformActionListener onComplete");
        // Reads activity.orderInfo when the share completes, so the order detail has to be loaded
        // by the time a share finishes.
        NetworkRequests.sendOrderRequest(activity, activity.getTelephone(), activity.app.getCity(),
                activity.app.getCityCode(), activity.app.getAddressName(), activity.app.getAddress(),
                activity.app.getLocation(), "2",
                activity.orderInfo.orderSn, "");
    }

    @Override
    public void onError(Platform platform, int i, Throwable throwable) {
        DeviceLogger.logWarning("shareapp", "PlatformActionListener onError");
        // The platform name is compared against both WeChat constants; errors from any other
        // platform are only logged.
        if (platform != null && (Wechat.NAME.equals(platform.getName()) ||
                WechatMoments.NAME.equals(platform.getName()))) {
            activity.showToast(R.string.wechat_client_inavailable);
        }
    }
}
