/*
 * Turns an order-list response into messages for the activity's messageHandler. A non-empty list
 * goes out as 1011 with orderType in arg1. An empty or rejected result goes out as 1012 for
 * orderType 0 and 1013 otherwise. An empty response text goes out as 1014. Malformed JSON goes out
 * as 901 with the loading-error string id in arg1.
 */
package com.lanvitro.bluishwhite;

import android.os.Message;
import android.text.TextUtils;

import com.google.gson.Gson;
import com.google.gson.JsonParseException;
import com.lanvitro.bluishwhite.callback.TextResponseHandler;
import com.lanvitro.bluishwhite.data.JsonOrderAll;
import com.lanvitro.bluishwhite.data.bean.Order;
import com.lanvitro.bluishwhite.helper.DeviceLogger;
import com.lanvitro.bluishwhite.helper.ResponseChecker;

import java.util.ArrayList;

class OrderListCallback extends TextResponseHandler {

    final MainActivity activity;
    private final String requestTag;
    /**
     * A value of 0 selects message 1012 when no orders come back, and any other value selects
     * 1013.
     */
    private final int orderType;

    OrderListCallback(MainActivity activity, String requestTag, int orderType) {
        super();
        this.activity = activity;
        this.requestTag = requestTag;
        this.orderType = orderType;
    }

    @Override
    public void onText(String responseText) {
        super.onText(responseText);
        // A null or empty body goes straight to 1014 without parsing.
        if (!TextUtils.isEmpty(responseText)) {
            JsonOrderAll jsonOrderAll;
            try {
                jsonOrderAll = new Gson().fromJson(responseText, JsonOrderAll.class);
            } catch (JsonParseException e) {
                Message msg = activity.messageHandler.obtainMessage(901, R.string.loading_data_error, 0);
                activity.messageHandler.sendMessage(msg);
                return;
            }
            // A response whose result is null posts no message at all.
            if (jsonOrderAll.getResult() != null) {
                ArrayList<Order> orderList = null;
                // A response rejected by checkResponse leaves orderList null, so it is handled
                // like an empty list.
                if (ResponseChecker.checkResponse(null, jsonOrderAll)) {
                    orderList = jsonOrderAll.getOrderList();
                }
                if (orderList != null && !orderList.isEmpty()) {
                    // For example, orderType 1 with three orders sends 1011 with arg1 = 1, arg2 =
                    // 0 and the list as obj.
                    Message msg = activity.messageHandler.obtainMessage(1011, orderType, 0, orderList);
                    activity.messageHandler.sendMessage(msg);
                } else {
                    if (orderType == 0) {
                        activity.messageHandler.sendEmptyMessage(1012);
                    } else {
                        activity.messageHandler.sendEmptyMessage(1013);
                    }
                }
            }
        } else {
            activity.messageHandler.sendEmptyMessage(1014);
        }
    }

    @Override
    public void onTextFailure(Throwable error, String responseText) {
        super.onTextFailure(error, responseText);
        DeviceLogger.writeLog(activity.getTelephone(), responseText, requestTag);
    }
}
