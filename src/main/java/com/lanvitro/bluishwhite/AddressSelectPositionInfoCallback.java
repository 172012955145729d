/*
 * Loads position info for AddressSelectActivity into its shared positionInfo field. A reply that
 * parses and passes ResponseChecker stays there, and one that fails the check sets the field back
 * to null. One that fails to parse returns before the assignment, so the field keeps its earlier
 * value. No view is changed; failures are only logged.
 */
package com.lanvitro.bluishwhite;

import com.google.gson.Gson;
import com.google.gson.JsonParseException;
import com.lanvitro.bluishwhite.callback.TextResponseHandler;
import com.lanvitro.bluishwhite.data.JsonPositionInfo;
import com.lanvitro.bluishwhite.helper.DeviceLogger;
import com.lanvitro.bluishwhite.helper.ResponseChecker;

class AddressSelectPositionInfoCallback extends TextResponseHandler {
    final AddressSelectActivity activity;
    private final String tag;

    AddressSelectPositionInfoCallback(AddressSelectActivity activity, String tag) {
        this.activity = activity;
        this.tag = tag;
    }

    @Override
    public void onText(String responseBody) {
        super.onText(responseBody);

        Gson gson = new Gson();
        try {
            activity.positionInfo = gson.fromJson(responseBody, JsonPositionInfo.class);
        } catch (JsonParseException e) {
            return;
        }
        // Unlike the check-position callback, no activity is passed to the checker here.
        if (!ResponseChecker.checkResponse(null, activity.positionInfo)) {
            activity.positionInfo = null;
        }
    }

    @Override
    public void onTextFailure(Throwable error, String content) {
        super.onTextFailure(error, content);
        DeviceLogger.writeLog(activity.getTelephone(), content, tag);
    }

}
