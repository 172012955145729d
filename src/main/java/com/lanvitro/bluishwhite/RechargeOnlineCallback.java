/*
 * Handles the reply to an online recharge order made in TopUpActivity. A text reply hides the
 * progress view, clears payPending and stores the parsed JsonRechargeOnline on the activity. If
 * the reply is accepted, the pay serial number is recorded as orderId and the selected recharge
 * amount as payParam. Then either the views are rebuilt, when resetConfiguration2 returns true, or
 * a poll message is sent once the network and location checks pass. A failed request hides the
 * progress view and logs the raw reply under the tag.
 */
package com.lanvitro.bluishwhite;

import android.view.View;

import com.google.gson.Gson;
import com.google.gson.JsonParseException;
import com.lanvitro.bluishwhite.callback.TextResponseHandler;
import com.lanvitro.bluishwhite.data.JsonRechargeOnline;
import com.lanvitro.bluishwhite.helper.DeviceLogger;
import com.lanvitro.bluishwhite.helper.ResponseChecker;
import com.lanvitro.bluishwhite.util.AppUtils;

class RechargeOnlineCallback extends TextResponseHandler {
    final TopUpActivity activity;
    private final String tag;

    RechargeOnlineCallback(TopUpActivity activity, String tag) {
        this.activity = activity;
        this.tag = tag;
    }

    @Override
    public void onText(String response) {
        super.onText(response);

        activity.progressView.setVisibility(View.GONE);
        // Cleared before parsing, so a malformed reply still ends the pending state.
        activity.payPending = false;

        try {
            activity.rechargeOnline =
                    new Gson().fromJson(response, JsonRechargeOnline.class);
        } catch (JsonParseException ex) {
            activity.showToast(R.string.err_fail);
            return;
        }

        if (ResponseChecker.checkResponse(activity, activity.rechargeOnline)) {
            // WechatPrepayTask later reads orderId and payParam to build its prepay order.
            activity.orderId = activity.rechargeOnline.paySn;
            activity.payParam = activity.selectedRecharge.rechargeMoney;

            if (activity.resetConfiguration2()) {
                activity.initViews();
            } else {
                // The checks run in order, and a missing network is reported ahead of disabled
                // location. Polling starts only when both checks pass.
                if (!AppUtils.isNetworkReady(activity)) {
                    activity.showToast(R.string.err_network_exception);
                } else if (!AppUtils.isLocationReady(activity)) {
                    activity.showToast(R.string.err_gps_not_enabled);
                } else {
                    activity.sendPollMessage();
                }
            }
        }
    }

    @Override
    public void onTextFailure(Throwable error, String response) {
        super.onTextFailure(error, response);
        activity.progressView.setVisibility(View.GONE);
        DeviceLogger.writeLog(activity.getTelephone(), response, tag);
    }
}
