/*
 * Handles the reply to a redemption submit. On an accepted BaseResponse it sets RESULT_OK on
 * RedeemBalanceActivity and finishes it, so the caller learns of success through the activity
 * result. A parse error shows api_data_error and keeps the activity open; a transport failure
 * hides the loading view and writes a device log with the url.
 */
package com.lanvitro.bluishwhite;

import android.app.Activity;

import com.google.gson.Gson;
import com.google.gson.JsonParseException;
import com.lanvitro.bluishwhite.base.BaseResponse;
import com.lanvitro.bluishwhite.callback.TextResponseHandler;
import com.lanvitro.bluishwhite.helper.DeviceLogger;
import com.lanvitro.bluishwhite.helper.ResponseChecker;

// 提交优惠券兑换回调
class RedeemSubmitCallback extends TextResponseHandler {
    final RedeemBalanceActivity activity;
    private final String url;

    RedeemSubmitCallback(RedeemBalanceActivity activity, String url) {
        super();
        this.activity = activity;
        this.url = url;
    }

    @Override
    public void onText(String response) {
        super.onText(response);
        activity.setLoadingVisible(false);

        BaseResponse baseResponse;
        try {
            final Gson gson = new Gson();
            baseResponse = gson.fromJson(response, BaseResponse.class);
        } catch (JsonParseException jce) {
            activity.showToast(R.string.api_data_error);
            return;
        }

        // A rejected reply leaves the activity open without setting a result here.
        if (ResponseChecker.checkResponse(activity, baseResponse)) {
            activity.setResult(Activity.RESULT_OK);
            activity.finish();
        }
    }

    @Override
    public void onTextFailure(Throwable error, String content) {
        super.onTextFailure(error, content);
        activity.setLoadingVisible(false);
        DeviceLogger.writeLog(activity.getTelephone(), content, url);
    }
}
