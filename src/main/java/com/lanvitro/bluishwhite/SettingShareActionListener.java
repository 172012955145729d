/*
 * Receives share results on SettingActivity. Cancel, complete and error each log a warning. A
 * completed share also sends an order request built from the phone number and from activity.app's
 * city, city code, address name, address and location, with "1" and two empty strings as the last
 * arguments.
 */
package com.lanvitro.bluishwhite;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.PlatformActionListener;
import cn.sharesdk.wechat.friends.Wechat;
import cn.sharesdk.wechat.moments.WechatMoments;

import com.lanvitro.bluishwhite.helper.DeviceLogger;
import com.lanvitro.bluishwhite.helper.NetworkRequests;

import java.util.HashMap;

// 分享回调
class SettingShareActionListener implements PlatformActionListener {
    final SettingActivity activity;

    SettingShareActionListener(SettingActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onCancel(Platform platform, int i) {
        DeviceLogger.logWarning("yuebai", "PlatformActionListener onCancel");
    }

    @Override
    public void onComplete(Platform platform, int i, HashMap<String, Object> stringObjectHashMap) {
        DeviceLogger.logWarning("yuebai", "PlatformActionListener onComplete");

        // 提交分享统计数据
        NetworkRequests.sendOrderRequest(activity, activity.getTelephone(), activity.app.getCity(), activity.app.getCityCode(),
                activity.app.getAddressName(), activity.app.getAddress(), activity.app.getLocation(), "1", "", "");
    }

    @Override
    public void onError(Platform platform, int i, Throwable throwable) {
        DeviceLogger.logWarning("yuebai", "PlatformActionListener onError");

        // The null check keeps getName from running on a missing platform. Only the Wechat and
        // WechatMoments platforms get a toast; other platforms leave only the log.
        if (platform != null && (Wechat.NAME.equals(platform.getName())
                || WechatMoments.NAME.equals(platform.getName()))) {
            activity.showToast(R.string.share_wechat_failure);
        }
    }
}
