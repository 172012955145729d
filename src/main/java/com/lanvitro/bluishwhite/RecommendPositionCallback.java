/*
 * Loads recommended positions into AddressSelectActivity.recommendList. A parse failure leaves the
 * field null and shows a toast. A reply that ResponseChecker rejects stays in the field but
 * nothing is shown. On success, the default city's positions are shown and resetConfiguration is
 * called. Network failures hide the loading view and are logged.
 */
package com.lanvitro.bluishwhite;

import com.google.gson.Gson;
import com.google.gson.JsonParseException;
import com.lanvitro.bluishwhite.callback.TextResponseHandler;
import com.lanvitro.bluishwhite.data.JsonRecommendPosition;
import com.lanvitro.bluishwhite.helper.DeviceLogger;
import com.lanvitro.bluishwhite.helper.ResponseChecker;

/**
 * 获取推荐地址请求回调
 */
class RecommendPositionCallback extends TextResponseHandler {
    final AddressSelectActivity activity;
    private final String tag;

    RecommendPositionCallback(AddressSelectActivity activity, String tag) {
        this.activity = activity;
        this.tag = tag;
    }

    /**
     * 成功响应
     */
    @Override
    public void onText(String responseBody) {
        super.onText(responseBody);

        // The field is cleared before parsing, so no earlier list survives a new response, even
        // one that fails to parse.
        activity.recommendList = null;
        activity.setLoadingVisible(false);

        try {
            activity.recommendList = new Gson().fromJson(responseBody,
                    JsonRecommendPosition.class);
        } catch (JsonParseException e) {
            activity.showToast(R.string.json_error_tip);
            return;
        }

        // Only a passing response shows the default city's positions, and that runs before the
        // city list is rebuilt from recommendList.
        if (!ResponseChecker.checkResponse(null, activity.recommendList))
            return;

        activity.showPositions(activity.city);
        activity.resetConfiguration();
    }

    /**
     * 失败响应
     */
    @Override
    public void onTextFailure(Throwable error, String content) {
        super.onTextFailure(error, content);
        activity.setLoadingVisible(false);
        DeviceLogger.writeLog(activity.getTelephone(), content, tag);
    }

}
