/*
 * Handles the reply to a redeem-code check on RedeemBalanceActivity. After hiding the loading
 * view, it parses JsonCheckRedeem. If ResponseChecker accepts the reply, it switches the activity
 * to edit mode and writes the discount into cardInput as a span from
 * SpanTextBuilder.buildPrefixedSpan.
 */
package com.lanvitro.bluishwhite;

import android.text.TextUtils;

import com.google.gson.Gson;
import com.google.gson.JsonParseException;
import com.lanvitro.bluishwhite.callback.TextResponseHandler;
import com.lanvitro.bluishwhite.data.JsonCheckRedeem;
import com.lanvitro.bluishwhite.helper.DeviceLogger;
import com.lanvitro.bluishwhite.helper.ResponseChecker;
import com.lanvitro.bluishwhite.util.SpanTextBuilder;

// 判断优惠码回调
class CheckRedeemCallback extends TextResponseHandler {
    final RedeemBalanceActivity activity;
    private final String url;

    CheckRedeemCallback(RedeemBalanceActivity activity, String url) {
        super();
        this.activity = activity;
        this.url = url;
    }

    @Override
    public void onText(String response) {
        super.onText(response);
        activity.setLoadingVisible(false);

        JsonCheckRedeem redeem;
        try {
            final Gson gson = new Gson();
            redeem = gson.fromJson(response, JsonCheckRedeem.class);
        } catch (JsonParseException jce) {
            activity.showToast(R.string.api_data_error);
            return;
        }

        // A rejected reply leaves the edit mode and cardInput as they were.
        if (ResponseChecker.checkResponse(activity, redeem)) {
            // 成功
            activity.setEditMode(true);
            // A null or empty discount clears cardInput, so text from an earlier check does not
            // stay in the field.
            if (!TextUtils.isEmpty(redeem.getDiscount())) {
                activity.cardInput.setText(SpanTextBuilder.buildPrefixedSpan(activity, redeem.getDiscount()));
            } else {
                activity.cardInput.setText("");
            }
        }
    }

    @Override
    public void onTextFailure(Throwable error, String content) {
        super.onTextFailure(error, content);
        activity.setLoadingVisible(false);
        DeviceLogger.writeLog(activity.getTelephone(), content, url);
    }
}
