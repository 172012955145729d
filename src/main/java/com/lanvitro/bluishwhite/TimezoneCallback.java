/*
 * Loads the date and time options for TimezoneActivity. The reply is parsed into JsonDateSel and
 * stored in the activity's timezoneData. The views are built only when ResponseChecker accepts it.
 * A failed request clears loading and logs the raw reply under the tag.
 */
package com.lanvitro.bluishwhite;

import com.google.gson.Gson;
import com.google.gson.JsonParseException;
import com.lanvitro.bluishwhite.callback.TextResponseHandler;
import com.lanvitro.bluishwhite.data.JsonDateSel;
import com.lanvitro.bluishwhite.helper.DeviceLogger;
import com.lanvitro.bluishwhite.helper.ResponseChecker;

class TimezoneCallback extends TextResponseHandler {
    final TimezoneActivity activity;
    private final String tag;

    TimezoneCallback(TimezoneActivity activity, String tag) {
        this.activity = activity;
        this.tag = tag;
    }

    @Override
    public void onText(String timezoneResponse) {
        // Loading is hidden before the superclass hook runs, unlike the other callbacks here,
        // which call super first.
        activity.setLoadingVisible(false);

        super.onText(timezoneResponse);
        // Reset first, so a malformed reply leaves timezoneData null rather than keeping data from
        // an earlier request.
        activity.timezoneData = null;

        try {
            activity.timezoneData = new Gson().fromJson(timezoneResponse, JsonDateSel.class);
        } catch (JsonParseException ex) {
            activity.showToast(R.string.err_fail);
            return;
        }

        if (ResponseChecker.checkResponse(activity, activity.timezoneData)) {
            activity.initViews();
        }
    }

    @Override
    public void onTextFailure(Throwable error, String timezoneFailureResponse) {
        activity.setLoadingVisible(false);

        super.onTextFailure(error, timezoneFailureResponse);
        DeviceLogger.writeLog(activity.getTelephone(),
                timezoneFailureResponse, tag);
    }
}
