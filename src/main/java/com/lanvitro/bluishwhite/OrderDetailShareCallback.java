/*
 * Handles the reply to OrderDetailActivity's share request. The progress view is hidden on success
 * and on failure. An accepted reply that carries a share URL is passed to AppUtils.shareContent
 * along with an icon, the share title, the order text and the activity's shareListener. A failed
 * request is logged under the user's telephone, with the request URL as the tag.
 */
package com.lanvitro.bluishwhite;

import android.text.TextUtils;
import android.view.View;

import com.google.gson.Gson;
import com.google.gson.JsonParseException;
import com.lanvitro.bluishwhite.util.AppUtils;
import com.lanvitro.bluishwhite.callback.TextResponseHandler;
import com.lanvitro.bluishwhite.data.JsonShareOrder;
import com.lanvitro.bluishwhite.helper.DeviceLogger;
import com.lanvitro.bluishwhite.helper.ResponseChecker;

class OrderDetailShareCallback extends TextResponseHandler {
    final OrderDetailActivity activity;
    private final String requestUrl;

    OrderDetailShareCallback(OrderDetailActivity activity, String requestUrl) {
        this.activity = activity;
        this.requestUrl = requestUrl;
    }

    @Override
    public void onText(String response) {
        super.onText(response);
        activity.progressView.setVisibility(View.GONE);
        JsonShareOrder shareOrder;
        try {
            shareOrder = new Gson().fromJson(response, JsonShareOrder.class);
        } catch (JsonParseException ex) {
            // A malformed body only shows a server error toast; nothing is shared.
            activity.showToast(R.string.server_error);
            return;
        }
        if (ResponseChecker.checkResponse(activity, shareOrder)) {
            // An accepted reply with an empty URL ends quietly, with no toast.
            if (!TextUtils.isEmpty(shareOrder.getUrl())) {
                AppUtils.shareContent(activity, shareOrder.getUrl(), "https://static.example/images/share_icon-01.png",
                        activity.getString(R.string.share_title),
                        shareOrder.getShareOrderText(), activity.shareListener);
            }
        }
    }

    @Override
    public void onTextFailure(Throwable throwable, String response) {
        super.onTextFailure(throwable, response);
        activity.progressView.setVisibility(View.GONE);
        // requestUrl is used only here, as the log tag.
        DeviceLogger.writeLog(activity.getTelephone(), response, requestUrl);
    }
}
