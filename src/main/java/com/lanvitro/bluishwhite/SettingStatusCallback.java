/*
 * Loads SettingActivity's status data. After hiding the loading view it parses JsonSettingStatus,
 * and if ResponseChecker accepts it, hands the whole object to showSettingStatus. A parse error
 * shows api_data_error; a transport failure hides the loading view and logs the url.
 */
package com.lanvitro.bluishwhite;

import com.google.gson.Gson;
import com.google.gson.JsonParseException;
import com.lanvitro.bluishwhite.callback.TextResponseHandler;
import com.lanvitro.bluishwhite.data.JsonSettingStatus;
import com.lanvitro.bluishwhite.helper.DeviceLogger;
import com.lanvitro.bluishwhite.helper.ResponseChecker;

// 获取设置页面状态数据
class SettingStatusCallback extends TextResponseHandler {
    final SettingActivity activity;
    private final String url;

    SettingStatusCallback(SettingActivity activity, String url) {
        super();
        this.activity = activity;
        this.url = url;
    }

    @Override
    public void onText(String response) {
        super.onText(response);
        activity.setLoadingVisible(false);

        JsonSettingStatus settingStatus;
        try {
            final Gson gson = new Gson();
            settingStatus = gson.fromJson(response, JsonSettingStatus.class);
        } catch (JsonParseException jce) {
            activity.showToast(R.string.api_data_error);
            return;
        }

        // A rejected reply leaves the settings screen showing its previous state.
        if (ResponseChecker.checkResponse(activity, settingStatus)) {
            activity.showSettingStatus(settingStatus);
        }
    }

    @Override
    public void onTextFailure(Throwable error, String content) {
        super.onTextFailure(error, content);
        activity.setLoadingVisible(false);
        DeviceLogger.writeLog(activity.getTelephone(), content, url);
    }
}
