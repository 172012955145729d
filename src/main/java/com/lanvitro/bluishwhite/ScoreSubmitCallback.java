/*
 * Handles the reply to a score submission by hiding the loading indicator, parsing a BaseResponse
 * and, when ResponseChecker accepts it, calling activity.initViews. A parse error gives a
 * server-error toast and skips initViews. A request failure hides the indicator and logs the
 * telephone, the reply and the request URL.
 */
package com.lanvitro.bluishwhite;

import com.google.gson.Gson;
import com.google.gson.JsonParseException;
import com.lanvitro.bluishwhite.base.BaseResponse;
import com.lanvitro.bluishwhite.callback.TextResponseHandler;
import com.lanvitro.bluishwhite.helper.DeviceLogger;
import com.lanvitro.bluishwhite.helper.ResponseChecker;

class ScoreSubmitCallback extends TextResponseHandler {
    final OrderScoreSubmitActivity activity;
    private final String requestUrl;

    ScoreSubmitCallback(OrderScoreSubmitActivity activity, String requestUrl) {
        this.activity = activity;
        this.requestUrl = requestUrl;
    }

    @Override
    public void onText(String response) {
        super.onText(response);
        activity.setLoadingVisible(false);
        BaseResponse baseResponse;
        try {
            baseResponse = new Gson().fromJson(response, BaseResponse.class);
        } catch (JsonParseException ex) {
            activity.showToast(R.string.server_error);
            return;
        }
        if (ResponseChecker.checkResponse(activity, baseResponse)) {
            activity.initViews();
        }
    }

    @Override
    public void onTextFailure(Throwable throwable, String response) {
        super.onTextFailure(throwable, response);
        activity.setLoadingVisible(false);
        DeviceLogger.writeLog(activity.getTelephone(), response, requestUrl);
    }
}
