/*
 * Handles the reply to a request made for a saved Position on AddressSelectActivity. The loading
 * indicator is hidden first. When the body parses as BaseResponse and passes ResponseChecker, the
 * view state is updated and the activity finishes with the captured position's own city, uid,
 * name, address and point rather than data from the reply. Parse errors show a toast, and network
 * failures are logged.
 */
package com.lanvitro.bluishwhite;

import com.google.gson.Gson;
import com.google.gson.JsonParseException;
import com.lanvitro.bluishwhite.base.BaseResponse;
import com.lanvitro.bluishwhite.callback.TextResponseHandler;
import com.lanvitro.bluishwhite.data.bean.Position;
import com.lanvitro.bluishwhite.helper.DeviceLogger;
import com.lanvitro.bluishwhite.helper.ResponseChecker;
import com.lanvitro.bluishwhite.util.AppUtils;

/**
 * 地址选择回调
 */
class PositionSelectCallback extends TextResponseHandler {
    final AddressSelectActivity activity;
    private final String tag;
    private final Position position;

    PositionSelectCallback(AddressSelectActivity activity, String tag, Position position) {
        this.activity = activity;
        this.tag = tag;
        this.position = position;
    }

    /**
     * 成功响应
     */
    @Override
    public void onText(String responseBody) {
        super.onText(responseBody);
        activity.setLoadingVisible(false);
        
        BaseResponse response;
        try {
            response = new Gson().fromJson(responseBody, BaseResponse.class);
        } catch (JsonParseException e) {
            activity.showToast(R.string.json_error_tip);
            return;
        }

        if (!ResponseChecker.checkResponse(activity, response))
            return;
        
        // updateViewState runs before finishWithResult. Unlike the list-click path, the address is
        // returned as stored, without stripPrefix, and the point from createLatLngOrNull may be
        // null.
        activity.updateViewState(false, true);
        activity.finishWithResult(position.getCity(), position.getUId(),
                position.getAddressName(), position.getAddressAddr(),
                AppUtils.createLatLngOrNull(position.getLatitude(), position.getLongitude()));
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
