/*
 * Handles the response that prepares an order share. It hides the progress view and parses the
 * share data. When the check passes and a URL is present, it calls AppUtils.shareContent with a
 * fixed icon, the order share title, the response's share text and activity.shareListener. Failed
 * requests also hide the progress view and are written to the device log.
 */
package com.lanvitro.bluishwhite;

import android.text.TextUtils;
import android.view.View;

import com.google.gson.Gson;
import com.google.gson.JsonParseException;
import com.lanvitro.bluishwhite.callback.TextResponseHandler;
import com.lanvitro.bluishwhite.data.JsonShareOrder;
import com.lanvitro.bluishwhite.helper.DeviceLogger;
import com.lanvitro.bluishwhite.helper.ResponseChecker;
import com.lanvitro.bluishwhite.util.AppUtils;

class ShareOrderCallback extends TextResponseHandler {

    final MainActivity activity;
    private final String requestTag;

    ShareOrderCallback(MainActivity activity, String requestTag) {
        super();
        this.activity = activity;
        this.requestTag = requestTag;
    }

    @Override
    public void onText(String responseText) {
        super.onText(responseText);
        // Hidden before parsing so the progress view also disappears on malformed JSON.
        activity.progressView.setVisibility(View.GONE);
        JsonShareOrder jsonShareOrder;
        try {
            jsonShareOrder = new Gson().fromJson(responseText, JsonShareOrder.class);
        } catch (JsonParseException e) {
            activity.showToast(R.string.loading_data_error);
            return;
        }
        // An empty URL skips sharing without any message to the user.
        if (ResponseChecker.checkResponse(activity, jsonShareOrder)
                && !TextUtils.isEmpty(jsonShareOrder.getUrl())) {
            // The outcome of the share is then reported to activity.shareListener.
            AppUtils.shareContent(activity,
                    jsonShareOrder.getUrl(),
                    "https://www.cleanapp.example/images/share_icon-01.png",
                    activity.getString(R.string.share_title_order),
                    jsonShareOrder.getShareOrderText(),
                    activity.shareListener);
        }
    }

    @Override
    public void onTextFailure(Throwable error, String responseText) {
        super.onTextFailure(error, responseText);
        activity.progressView.setVisibility(View.GONE);
        DeviceLogger.writeLog(activity.getTelephone(), responseText, requestTag);
    }
}
