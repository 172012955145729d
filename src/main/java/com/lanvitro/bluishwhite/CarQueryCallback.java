/*
 * Handles the reply to a car request made with a chosen brand, model, style and sort key. Once the
 * loading view is hidden and the body parses as BaseResponse and passes ResponseChecker, the
 * activity switches to its car list view. Outside edit mode it then finishes with the captured
 * values; in edit mode it stays and reloads through loadBrands. A parse error shows a toast, and a
 * rejected reply or network failure leaves the current view.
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
 * 车辆信息请求回调
 */
class CarQueryCallback extends TextResponseHandler {
    final CarInfoActivity activity;
    private final String tag;
    private final String brandName;
    private final String modelName;
    private final String styleName;
    private final String sortKey;

    CarQueryCallback(CarInfoActivity activity, String tag, String brandName, String modelName,
            String styleName, String sortKey) {
        this.activity = activity;
        this.tag = tag;
        this.brandName = brandName;
        this.modelName = modelName;
        this.styleName = styleName;
        this.sortKey = sortKey;
    }

    /**
     * 成功响应处理 - 非编辑模式下带结果返回，编辑模式下重新加载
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

        // The activity is passed to the checker here, unlike in the brand and license callbacks.
        if (!ResponseChecker.checkResponse(activity, response))
            return;

        // The view switch happens before the mode check, so it also runs when the activity is
        // about to finish.
        activity.titleView.setText(R.string.car_list);
        activity.brandPanel.setVisibility(View.GONE);
        activity.searchPanel.setVisibility(View.GONE);
        activity.rightView.setVisibility(View.VISIBLE);
        activity.infoPanel.setVisibility(View.VISIBLE);

        if (!activity.editMode) {
            // The returned values come from the constructor, not from the reply, and the last
            // argument is false.
            activity.finishWithResult(brandName, modelName, styleName, sortKey, false);
        } else {
            activity.loadBrands();
        }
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
