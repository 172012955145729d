/*
 * Handles the reply to an order score request by parsing the text as JsonOrderScore and, if
 * ResponseChecker accepts it, passing it to activity.updateScoreContent. This callback touches no
 * loading indicator. A parse error shows a server-error toast, and a request failure is logged
 * with the telephone, the raw reply and the request URL.
 */
package com.lanvitro.bluishwhite;

import com.google.gson.Gson;
import com.google.gson.JsonParseException;
import com.lanvitro.bluishwhite.callback.TextResponseHandler;
import com.lanvitro.bluishwhite.data.JsonOrderScore;
import com.lanvitro.bluishwhite.helper.DeviceLogger;
import com.lanvitro.bluishwhite.helper.ResponseChecker;

class OrderScoreCallback extends TextResponseHandler {
    final OrderScoreActivity activity;
    private final String requestUrl;

    OrderScoreCallback(OrderScoreActivity activity, String requestUrl) {
        this.activity = activity;
        this.requestUrl = requestUrl;
    }

    @Override
    public void onText(String response) {
        super.onText(response);
        JsonOrderScore orderScore;
        try {
            orderScore = new Gson().fromJson(response, JsonOrderScore.class);
        } catch (JsonParseException ex) {
            activity.showToast(R.string.server_error);
            return;
        }
        if (ResponseChecker.checkResponse(activity, orderScore)) {
            activity.updateScoreContent(orderScore);
        }
    }

    @Override
    public void onTextFailure(Throwable throwable, String response) {
        super.onTextFailure(throwable, response);
        DeviceLogger.writeLog(activity.getTelephone(), response, requestUrl);
    }
}
