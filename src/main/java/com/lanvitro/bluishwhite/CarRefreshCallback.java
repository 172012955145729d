/*
 * Handles a car request whose only success action is a reload through activity.loadBrands. The
 * loading view is hidden in every path. A parse error shows a toast, a reply that ResponseChecker
 * rejects does nothing more, and network failures are logged with the phone number and tag. Unlike
 * CarResetCallback, it leaves carId and the panels as they are.
 */
package com.lanvitro.bluishwhite;

import android.view.View;

import com.google.gson.Gson;
import com.google.gson.JsonParseException;
import com.lanvitro.bluishwhite.base.BaseResponse;
import com.lanvitro.bluishwhite.callback.TextResponseHandler;
import com.lanvitro.bluishwhite.helper.DeviceLogger;
import com.lanvitro.bluishwhite.helper.ResponseChecker;

/**
 * 车辆请求回调，成功后重新加载
 */
class CarRefreshCallback extends TextResponseHandler {
    final CarInfoActivity activity;
    private final String tag;

    CarRefreshCallback(CarInfoActivity activity, String tag) {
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

        BaseResponse response;
        try {
            response = new Gson().fromJson(responseBody, BaseResponse.class);
        } catch (JsonParseException e) {
            activity.showToast(R.string.json_error_tip);
            return;
        }
        // null is passed to the checker rather than the activity.
        if (!ResponseChecker.checkResponse(null, response))
            return;

        activity.loadBrands();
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
