/*
 * Handles the reply to adding or changing a position. Once the parsed BaseResponse passes
 * ResponseChecker, the activity's form is reset with the flag given at construction. A parse error
 * shows api_data_error and leaves the form as it is; a transport failure hides the loading view
 * and logs the url.
 */
package com.lanvitro.bluishwhite;

import com.google.gson.Gson;
import com.google.gson.JsonParseException;
import com.lanvitro.bluishwhite.base.BaseResponse;
import com.lanvitro.bluishwhite.callback.TextResponseHandler;
import com.lanvitro.bluishwhite.helper.DeviceLogger;
import com.lanvitro.bluishwhite.helper.ResponseChecker;

// 添加/修改停车位
class PositionSubmitCallback extends TextResponseHandler {
    final PositionActivity activity;
    private final String url;
    /**
     * flag is read only when it is handed to resetForm on success.
     */
    private final boolean flag;

    PositionSubmitCallback(PositionActivity activity, String url, boolean flag) {
        super();
        this.activity = activity;
        this.url = url;
        this.flag = flag;
    }

    @Override
    public void onText(String response) {
        super.onText(response);
        activity.setLoadingVisible(false);
        activity.setLoadingVisible(false);

        BaseResponse baseResponse;
        try {
            final Gson gson = new Gson();
            baseResponse = gson.fromJson(response, BaseResponse.class);
        } catch (JsonParseException jce) {
            activity.showToast(R.string.api_data_error);
            return;
        }
        // A rejected reply keeps the form's current input.
        if (ResponseChecker.checkResponse(activity, baseResponse)) {
            activity.resetForm(flag);
        }
    }

    @Override
    public void onTextFailure(Throwable error, String content) {
        super.onTextFailure(error, content);
        activity.setLoadingVisible(false);
        DeviceLogger.writeLog(activity.getTelephone(), content, url);
    }
}
