/*
 * Parses an account-info JSON response and posts its avatar link as the obj of message 1008 to the
 * activity's messageHandler. A parse failure shows a toast, and a failed request is written to the
 * device log with this callback's request tag.
 */
package com.lanvitro.bluishwhite;

import android.os.Message;

import com.google.gson.Gson;
import com.google.gson.JsonParseException;
import com.lanvitro.bluishwhite.callback.TextResponseHandler;
import com.lanvitro.bluishwhite.data.JsonAccountInfo;
import com.lanvitro.bluishwhite.helper.DeviceLogger;
import com.lanvitro.bluishwhite.helper.ResponseChecker;

class AccountInfoCallback extends TextResponseHandler {

    final MainActivity activity;
    private final String requestTag;

    AccountInfoCallback(MainActivity activity, String requestTag) {
        super();
        this.activity = activity;
        this.requestTag = requestTag;
    }

    @Override
    public void onText(String responseText) {
        super.onText(responseText);
        JsonAccountInfo jsonAccountInfo;
        try {
            // A JsonParseException stops here with a toast, so nothing is posted for malformed
            // text.
            jsonAccountInfo = new Gson().fromJson(responseText, JsonAccountInfo.class);
        } catch (JsonParseException e) {
            activity.showToast(R.string.loading_data_error);
            return;
        }
        // Message 1008 is posted only when checkResponse returns true. This call passes null where
        // other callbacks pass the activity.
        if (ResponseChecker.checkResponse(null, jsonAccountInfo)) {
            Message msg = activity.messageHandler.obtainMessage(1008,
                    jsonAccountInfo.getAvatarLink());
            activity.messageHandler.sendMessage(msg);
        }
    }

    @Override
    public void onTextFailure(Throwable error, String responseText) {
        super.onTextFailure(error, responseText);
        DeviceLogger.writeLog(activity.getTelephone(), responseText, requestTag);
    }
}
