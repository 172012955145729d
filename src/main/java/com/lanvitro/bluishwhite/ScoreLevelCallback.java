/*
 * Fetches the score levels into the shared activity.scoreLevel field and binds them when
 * ResponseChecker accepts the reply. The field is nulled before parsing, and RatingChangeListener
 * ignores rating moves while it is null, so star changes do nothing until a reply has been parsed.
 * Request failures are logged with the telephone, the reply and the URL.
 */
package com.lanvitro.bluishwhite;

import com.google.gson.Gson;
import com.google.gson.JsonParseException;
import com.lanvitro.bluishwhite.callback.TextResponseHandler;
import com.lanvitro.bluishwhite.data.JsonScoreLevel;
import com.lanvitro.bluishwhite.helper.DeviceLogger;
import com.lanvitro.bluishwhite.helper.ResponseChecker;

class ScoreLevelCallback extends TextResponseHandler {
    final OrderScoreSubmitActivity activity;
    private final String requestUrl;

    ScoreLevelCallback(OrderScoreSubmitActivity activity, String requestUrl) {
        this.activity = activity;
        this.requestUrl = requestUrl;
    }

    @Override
    public void onText(String response) {
        super.onText(response);
        activity.scoreLevel = null;
        try {
            activity.scoreLevel = new Gson().fromJson(response, JsonScoreLevel.class);
        } catch (JsonParseException ex) {
            activity.showToast(R.string.server_error);
            return;
        }
        if (ResponseChecker.checkResponse(activity, activity.scoreLevel)) {
            activity.bindScoreLevel(activity.scoreLevel);
        }
    }

    @Override
    public void onTextFailure(Throwable throwable, String response) {
        super.onTextFailure(throwable, response);
        DeviceLogger.writeLog(activity.getTelephone(), response, requestUrl);
    }
}
