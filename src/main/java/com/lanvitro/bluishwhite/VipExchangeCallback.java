/*
 * Handles the reply to a VIP card exchange from VipExchangeActivity. When ResponseChecker accepts
 * the reply, a success toast is shown and the activity closes with RESULT_OK and
 * KEY_VIP_CARD_CHANGED set to true. Rejected or malformed replies leave the activity open. A
 * failed request clears loading and logs the raw reply under the tag.
 */
package com.lanvitro.bluishwhite;

import android.app.Activity;
import android.content.Intent;

import com.google.gson.Gson;
import com.google.gson.JsonParseException;
import com.lanvitro.bluishwhite.base.BaseResponse;
import com.lanvitro.bluishwhite.callback.TextResponseHandler;
import com.lanvitro.bluishwhite.helper.DeviceLogger;
import com.lanvitro.bluishwhite.helper.ResponseChecker;

class VipExchangeCallback extends TextResponseHandler {
    final VipExchangeActivity activity;
    private final String tag;

    VipExchangeCallback(VipExchangeActivity activity, String tag) {
        this.activity = activity;
        this.tag = tag;
    }

    @Override
    public void onText(String response) {
        super.onText(response);

        activity.setLoadingVisible(false);

        BaseResponse baseResponse;
        try {
            // Only the common BaseResponse fields are parsed; this step needs nothing more from
            // the body.
            baseResponse = new Gson().fromJson(response, BaseResponse.class);
        } catch (JsonParseException ex) {
            activity.showToast(R.string.err_fail);
            return;
        }

        if (ResponseChecker.checkResponse(activity, baseResponse)) {
            activity.showToast(R.string.msg_success);
            // The launching intent is reused as the result data, keeping its extras.
            Intent data = activity.getIntent();
            data.putExtra("KEY_VIP_CARD_CHANGED", true);
            activity.setResult(Activity.RESULT_OK, data);
            activity.closeWithAnim(true);
        }
    }

    @Override
    public void onTextFailure(Throwable error, String response) {
        super.onTextFailure(error, response);
        activity.setLoadingVisible(false);
        DeviceLogger.writeLog(activity.getTelephone(), response, tag);
    }
}
