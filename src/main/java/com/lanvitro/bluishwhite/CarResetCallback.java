/*
 * Handles a car request whose success clears the current car and returns CarInfoActivity to its
 * car list. The loading view is hidden first. If the reply then parses and passes ResponseChecker,
 * carId is set to null, the brand and search panels are hidden, the list panels are shown and
 * loadBrands is called. Parse errors show a toast, and network failures are logged.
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
 * 车辆请求回调，成功后清除当前车辆并重新加载
 */
class CarResetCallback extends TextResponseHandler {
    final CarInfoActivity activity;
    private final String tag;

    CarResetCallback(CarInfoActivity activity, String tag) {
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
        if (!ResponseChecker.checkResponse(activity, response))
            return;

        // carId is cleared before loadBrands is called, so anything reading carId during the
        // reload sees null.
        activity.carId = null;
        activity.titleView.setText(R.string.car_list);
        activity.brandPanel.setVisibility(View.GONE);
        activity.searchPanel.setVisibility(View.GONE);
        activity.rightView.setVisibility(View.VISIBLE);
        activity.infoPanel.setVisibility(View.VISIBLE);
        // The panel changes match CarQueryCallback's, but here the reload happens in every mode.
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
