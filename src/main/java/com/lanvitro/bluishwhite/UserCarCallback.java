/*
 * Handles the user's car list reply for CarInfoActivity by posting to messageHandler. A non-empty
 * car list is sent as message 1001 with the list, and an accepted reply with no cars sends an
 * empty message 1002. Parse errors show a toast. The loading view is hidden in every path, and
 * failures are logged with the phone and tag.
 */
package com.lanvitro.bluishwhite;

import android.os.Message;
import android.view.View;

import com.google.gson.Gson;
import com.google.gson.JsonParseException;
import com.lanvitro.bluishwhite.callback.TextResponseHandler;
import com.lanvitro.bluishwhite.data.JsonUserCar;
import com.lanvitro.bluishwhite.helper.DeviceLogger;
import com.lanvitro.bluishwhite.helper.ResponseChecker;

/**
 * 用户车列表请求回调
 */
class UserCarCallback extends TextResponseHandler {
    final CarInfoActivity activity;
    private final String tag;

    UserCarCallback(CarInfoActivity activity, String tag) {
        this.activity = activity;
        this.tag = tag;
    }

    /**
     * 成功响应处理
     */
    @Override
    public void onText(String responseBody) {
        super.onText(responseBody);

        activity.loadingView.setVisibility(View.GONE);

        JsonUserCar carInfo;
        try {
            Gson gson = new Gson();
            carInfo = gson.fromJson(responseBody, JsonUserCar.class);
        } catch (JsonParseException e) {
            activity.showToast(R.string.json_error_tip);
            return;
        }

        // A rejected reply posts no message, so the handler receives neither 1001 nor 1002.
        if (!ResponseChecker.checkResponse(null, carInfo))
            return;
        if (carInfo.getCarLists() == null || carInfo.getCarLists().isEmpty()) {
            activity.messageHandler.sendEmptyMessage(1002);
            return;
        }
        Message msg = activity.messageHandler.obtainMessage(1001, carInfo.getCarLists());
        activity.messageHandler.sendMessage(msg);
    }

    /**
     * 失败响应处理
     */
    @Override
    public void onTextFailure(Throwable error, String content) {
        super.onTextFailure(error, content);
        activity.loadingView.setVisibility(View.GONE);
        DeviceLogger.writeLog(activity.getTelephone(), content, tag);
    }

}
