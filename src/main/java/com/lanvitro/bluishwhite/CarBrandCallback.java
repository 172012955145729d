/*
 * Handles the car brand list reply for CarInfoActivity. It hides the loading view and parses the
 * body as JsonCarBrand. When ResponseChecker accepts it and the brand list is non-empty, it hands
 * the list to activity.loadBrandsInBackground. A parse error shows a toast, while a rejected or
 * empty reply leaves the screen as it is. Network failures hide the loading view and are logged
 * with the phone number and tag.
 */
package com.lanvitro.bluishwhite;

import android.view.View;

import com.google.gson.Gson;
import com.google.gson.JsonParseException;
import com.lanvitro.bluishwhite.callback.TextResponseHandler;
import com.lanvitro.bluishwhite.data.JsonCarBrand;
import com.lanvitro.bluishwhite.helper.DeviceLogger;
import com.lanvitro.bluishwhite.helper.ResponseChecker;

/**
 * 车辆品牌请求回调
 */
class CarBrandCallback extends TextResponseHandler {
    final CarInfoActivity activity;
    private final String tag;

    CarBrandCallback(CarInfoActivity activity, String tag) {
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

        JsonCarBrand carBrand;
        try {
            carBrand = new Gson().fromJson(responseBody, JsonCarBrand.class);
        } catch (JsonParseException e) {
            activity.showToast(R.string.json_error_tip);
            return;
        }

        if (!ResponseChecker.checkResponse(null, carBrand) || carBrand.getBrandLists() == null
                || carBrand.getBrandLists().isEmpty())
            return;

        // The brand list goes to loadBrandsInBackground exactly as parsed from the reply.
        activity.loadBrandsInBackground(carBrand.getBrandLists());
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
