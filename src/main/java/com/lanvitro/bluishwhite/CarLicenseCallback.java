/*
 * Handles the car license list reply for CarInfoActivity by posting a list to messageHandler as
 * message 1003. A reply that parses, passes ResponseChecker and has cars posts its car list. A
 * rejected or empty reply, or a network failure, posts the strings of the car_text_items resource
 * instead. A body that fails to parse shows a toast and posts nothing.
 */
package com.lanvitro.bluishwhite;

import android.os.Message;
import android.view.View;

import com.google.gson.Gson;
import com.google.gson.JsonParseException;
import com.lanvitro.bluishwhite.callback.TextResponseHandler;
import com.lanvitro.bluishwhite.data.JsonCarLicense;
import com.lanvitro.bluishwhite.helper.DeviceLogger;
import com.lanvitro.bluishwhite.helper.ResponseChecker;

import java.util.ArrayList;

/**
 * 车牌查询请求回调
 */
class CarLicenseCallback extends TextResponseHandler {
    final CarInfoActivity activity;
    private final String tag;

    CarLicenseCallback(CarInfoActivity activity, String tag) {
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

        JsonCarLicense carLicense;
        try {
            carLicense = new Gson().fromJson(responseBody, JsonCarLicense.class);
        } catch (JsonParseException e) {
            activity.showToast(R.string.json_error_tip);
            return;
        }

        boolean success = false;
        // success stays false when the checker rejects the reply or the car list is null or empty.
        // Both the server path and the resource fallback use message code 1003.
        if (ResponseChecker.checkResponse(null, carLicense) && carLicense.getCarLists() != null
                && !carLicense.getCarLists().isEmpty()) {
            success = true;
            Message msg = activity.messageHandler.obtainMessage(1003, carLicense.getCarLists());
            activity.messageHandler.sendMessage(msg);
        }

        // 请求无结果时使用本地资源中的默认列表
        if (!success) {
            String[] licenseKeys = activity.getResources().getStringArray(R.array.car_text_items);
            // An empty resource array ends the call without posting anything.
            if (licenseKeys == null || licenseKeys.length <= 0)
                return;
            ArrayList<String> list = new ArrayList<String>();
            for (String key : licenseKeys)
                list.add(key);
            Message msg = activity.messageHandler.obtainMessage(1003, list);
            activity.messageHandler.sendMessage(msg);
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

        // The same resource fallback as in onText runs here, so a failed request still gives the
        // handler a list.
        String[] licenseKeys = activity.getResources().getStringArray(R.array.car_text_items);
        if (licenseKeys == null || licenseKeys.length <= 0)
            return;
        ArrayList<String> list = new ArrayList<String>();
        for (String key : licenseKeys)
            list.add(key);
        Message msg = activity.messageHandler.obtainMessage(1003, list);
        activity.messageHandler.sendMessage(msg);
    }

}
