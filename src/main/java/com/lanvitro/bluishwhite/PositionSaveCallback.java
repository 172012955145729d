/*
 * Handles the reply to saving a position. When the reply is accepted, it posts message 1001 with
 * the constructor's Position to activity.messageHandler and leaves the follow-up to that handler.
 * When the reply is rejected and the activity is in select mode, it still returns a result by
 * building a Position from the form input and passing it to fillResult.
 */
package com.lanvitro.bluishwhite;

import android.os.Message;

import com.google.gson.Gson;
import com.google.gson.JsonParseException;
import com.lanvitro.bluishwhite.base.BaseResponse;
import com.lanvitro.bluishwhite.callback.TextResponseHandler;
import com.lanvitro.bluishwhite.data.bean.Position;
import com.lanvitro.bluishwhite.helper.DeviceLogger;
import com.lanvitro.bluishwhite.helper.ResponseChecker;

// 保存车位回调
class PositionSaveCallback extends TextResponseHandler {
    final PositionActivity activity;
    private final String url;
    /**
     * position is the entry that was sent. The success message forwards it unchanged.
     */
    private final Position position;

    PositionSaveCallback(PositionActivity activity, String url, Position position) {
        super();
        this.activity = activity;
        this.url = url;
        this.position = position;
    }

    @Override
    public void onText(String response) {
        super.onText(response);
        activity.setLoadingVisible(false);

        BaseResponse baseResponse;
        try {
            final Gson gson = new Gson();
            baseResponse = gson.fromJson(response, BaseResponse.class);
        } catch (JsonParseException jce) {
            activity.showToast(R.string.api_data_error);
            return;
        }

        if (ResponseChecker.checkResponse(activity, baseResponse)) {
            // 设置位置信息
            final Message message = activity.messageHandler.obtainMessage(1001, position);
            activity.messageHandler.sendMessage(message);
        } else {
            // A parse error returns earlier, so this fallback runs only for a reply that parsed
            // but was rejected by checkResponse.
            if (activity.selectMode) {
                // 返回结果
                activity.fillResult(activity.buildPositionFromInput());
            }
        }
    }

    @Override
    public void onTextFailure(Throwable error, String content) {
        super.onTextFailure(error, content);
        activity.setLoadingVisible(false);
        DeviceLogger.writeLog(activity.getTelephone(), content, url);
    }
}
