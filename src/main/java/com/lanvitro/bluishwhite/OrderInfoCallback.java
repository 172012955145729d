/*
 * Loads order details into the shared activity.orderInfo field and refreshes the detail screen
 * when ResponseChecker accepts them. The loading indicator is hidden on both outcomes. Request
 * failures only hide it and log the telephone, the reply and the URL.
 */
package com.lanvitro.bluishwhite;

import com.google.gson.Gson;
import com.google.gson.JsonParseException;
import com.lanvitro.bluishwhite.callback.TextResponseHandler;
import com.lanvitro.bluishwhite.data.JsonOrderInfo;
import com.lanvitro.bluishwhite.helper.DeviceLogger;
import com.lanvitro.bluishwhite.helper.ResponseChecker;

class OrderInfoCallback extends TextResponseHandler {
    final OrderDetailActivity activity;
    private final String requestUrl;

    OrderInfoCallback(OrderDetailActivity activity, String requestUrl) {
        this.activity = activity;
        this.requestUrl = requestUrl;
    }

    @Override
    public void onText(String response) {
        super.onText(response);
        activity.setLoadingVisible(false);
        // Other listeners of the activity read orderInfo; the share listener, for example, uses
        // its orderSn. After this method the field holds either the new parse result or null,
        // never the previous order.
        activity.orderInfo = null;
        try {
            activity.orderInfo = new Gson().fromJson(response, JsonOrderInfo.class);
        } catch (JsonParseException ex) {
            activity.showToast(R.string.server_error);
            return;
        }
        if (ResponseChecker.checkResponse(activity, activity.orderInfo)) {
            activity.updateView();
        }
    }

    @Override
    public void onTextFailure(Throwable throwable, String response) {
        super.onTextFailure(throwable, response);
        activity.setLoadingVisible(false);
        DeviceLogger.writeLog(activity.getTelephone(), response, requestUrl);
    }
}
