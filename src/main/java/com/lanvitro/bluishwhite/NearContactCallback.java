/*
 * Handles the nearby-contacts reply by hiding the loading indicator, parsing the text into
 * JsonNearContact and, when ResponseChecker accepts it, handing it to the activity to display.
 * Parse errors show a server-error toast. Request failures hide the indicator and write a log with
 * the telephone, the reply and the URL.
 */
package com.lanvitro.bluishwhite;

import com.google.gson.Gson;
import com.google.gson.JsonParseException;
import com.lanvitro.bluishwhite.callback.TextResponseHandler;
import com.lanvitro.bluishwhite.data.JsonNearContact;
import com.lanvitro.bluishwhite.helper.DeviceLogger;
import com.lanvitro.bluishwhite.helper.ResponseChecker;

class NearContactCallback extends TextResponseHandler {
    final NearContactActivity activity;
    private final String requestUrl;

    NearContactCallback(NearContactActivity activity, String url) {
        this.activity = activity;
        this.requestUrl = url;
    }

    @Override
    public void onText(String response) {
        // Hidden first, so every later return path leaves the indicator off.
        activity.setLoadingVisible(false);
        super.onText(response);
        JsonNearContact nearContact;
        try {
            nearContact = new Gson().fromJson(response, JsonNearContact.class);
        } catch (JsonParseException ex) {
            activity.showToast(R.string.server_error);
            return;
        }
        if (ResponseChecker.checkResponse(activity, nearContact)) {
            activity.showContacts(nearContact);
        }
    }

    @Override
    public void onTextFailure(Throwable throwable, String response) {
        activity.setLoadingVisible(false);
        super.onTextFailure(throwable, response);
        DeviceLogger.writeLog(activity.getTelephone(), response, requestUrl);
    }
}
