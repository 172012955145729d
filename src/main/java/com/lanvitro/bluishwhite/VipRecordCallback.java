/*
 * Handles the reply to a VIP record request from VipRecordActivity, where only the common
 * BaseResponse fields are read. The parsed reply is handed to ResponseChecker, and its verdict is
 * not used afterwards. A failed request clears loading and logs the raw reply under the tag.
 */
package com.lanvitro.bluishwhite;

import com.google.gson.Gson;
import com.google.gson.JsonParseException;
import com.lanvitro.bluishwhite.base.BaseResponse;
import com.lanvitro.bluishwhite.callback.TextResponseHandler;
import com.lanvitro.bluishwhite.helper.DeviceLogger;
import com.lanvitro.bluishwhite.helper.ResponseChecker;

class VipRecordCallback extends TextResponseHandler {
    final VipRecordActivity activity;
    private final String tag;

    VipRecordCallback(VipRecordActivity activity, String tag) {
        this.activity = activity;
        this.tag = tag;
    }

    @Override
    public void onText(String response) {
        super.onText(response);

        activity.setLoadingVisible(false);

        BaseResponse baseResponse;
        try {
            baseResponse = new Gson().fromJson(response, BaseResponse.class);
        } catch (JsonParseException ex) {
            activity.showToast(R.string.err_fail);
            return;
        }

        // The boolean result is discarded, so an accepted reply leads to no refresh or navigation
        // here.
        ResponseChecker.checkResponse(activity, baseResponse);
    }

    @Override
    public void onTextFailure(Throwable error, String response) {
        super.onTextFailure(error, response);
        activity.setLoadingVisible(false);
        DeviceLogger.writeLog(activity.getTelephone(), response, tag);
    }
}
