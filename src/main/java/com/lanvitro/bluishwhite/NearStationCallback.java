/*
 * Handles the nearby-stations reply in the same way as the contacts request: it hides the
 * indicator, parses the text into JsonNearStation, and shows the stations only if ResponseChecker
 * accepts the response. Failures hide the indicator and log the telephone, the raw reply and the
 * request URL.
 */
package com.lanvitro.bluishwhite;

import com.google.gson.Gson;
import com.google.gson.JsonParseException;
import com.lanvitro.bluishwhite.callback.TextResponseHandler;
import com.lanvitro.bluishwhite.data.JsonNearStation;
import com.lanvitro.bluishwhite.helper.DeviceLogger;
import com.lanvitro.bluishwhite.helper.ResponseChecker;

class NearStationCallback extends TextResponseHandler {
    final NearContactActivity activity;
    private final String requestUrl;

    NearStationCallback(NearContactActivity activity, String url) {
        this.activity = activity;
        this.requestUrl = url;
    }

    @Override
    public void onText(String response) {
        activity.setLoadingVisible(false);
        super.onText(response);
        JsonNearStation nearStation;
        // A JsonParseException ends the method with a server-error toast, and showStations is not
        // called, so the station list is left as it was.
        try {
            nearStation = new Gson().fromJson(response, JsonNearStation.class);
        } catch (JsonParseException ex) {
            activity.showToast(R.string.server_error);
            return;
        }
        if (ResponseChecker.checkResponse(activity, nearStation)) {
            activity.showStations(nearStation);
        }
    }

    @Override
    public void onTextFailure(Throwable throwable, String response) {
        activity.setLoadingVisible(false);
        super.onTextFailure(throwable, response);
        DeviceLogger.writeLog(activity.getTelephone(), response, requestUrl);
    }
}
