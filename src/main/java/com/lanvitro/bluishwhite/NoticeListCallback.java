/*
 * Turns a notice list reply into messages for the activity's handler instead of updating views
 * directly. A non-empty list goes out as message 1001, carrying listType and the list. An empty
 * list goes out as 1002 or 1003, chosen by listType. A parse error, a rejected response or a
 * request failure each send 1004. The loading indicator is hidden on every path.
 */
package com.lanvitro.bluishwhite;

import android.os.Message;

import com.google.gson.Gson;
import com.google.gson.JsonParseException;
import com.lanvitro.bluishwhite.callback.TextResponseHandler;
import com.lanvitro.bluishwhite.data.JsonNotice;
import com.lanvitro.bluishwhite.helper.DeviceLogger;
import com.lanvitro.bluishwhite.helper.ResponseChecker;

class NoticeListCallback extends TextResponseHandler {
    final NoticeActivity activity;
    private final String requestUrl;
    /**
     * Copied into each 1001 message and used to choose between the two empty-list messages: 0
     * selects 1002 and any other value selects 1003.
     */
    private final int listType;

    NoticeListCallback(NoticeActivity activity, String requestUrl, int listType) {
        this.activity = activity;
        this.requestUrl = requestUrl;
        this.listType = listType;
    }

    @Override
    public void onText(String response) {
        activity.setLoadingVisible(false);
        super.onText(response);
        JsonNotice jsonNotice;
        try {
            jsonNotice = new Gson().fromJson(response, JsonNotice.class);
        } catch (JsonParseException ex) {
            activity.showToast(R.string.server_error);
            activity.messageHandler.sendEmptyMessage(1004);
            return;
        }
        // Unlike the other callbacks here, the check is given null instead of the activity, and a
        // rejected reply is signalled through message 1004.
        if (ResponseChecker.checkResponse(null, jsonNotice)) {
            if (jsonNotice.getNoticeList() != null && !jsonNotice.getNoticeList().isEmpty()) {
                // obtainMessage fills what, arg1, arg2 and obj; for example, listType 1 with three
                // notices gives what=1001, arg1=1, arg2=0 and obj=the three-item list.
                Message message = activity.messageHandler.obtainMessage(1001, listType, 0, jsonNotice.getNoticeList());
                activity.messageHandler.sendMessage(message);
            } else {
                if (listType == 0) {
                    activity.messageHandler.sendEmptyMessage(1002);
                } else {
                    activity.messageHandler.sendEmptyMessage(1003);
                }
            }
        } else {
            activity.messageHandler.sendEmptyMessage(1004);
        }
    }

    @Override
    public void onTextFailure(Throwable throwable, String response) {
        activity.setLoadingVisible(false);
        super.onTextFailure(throwable, response);
        DeviceLogger.writeLog(activity.getTelephone(), response, requestUrl);
        activity.messageHandler.sendEmptyMessage(1004);
    }
}
