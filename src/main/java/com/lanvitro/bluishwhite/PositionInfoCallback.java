/*
 * Handles a position's detail reply. It stores the parsed JsonPositionInfo directly in
 * activity.positionInfo. When ResponseChecker accepts it, it shows edit mode with the activity's
 * address name and address. If the callback was built with openMap and the activity is not in
 * select mode, it then opens AddressMapActivity, passing 1 and the activity's city, name, address
 * and uid.
 */
package com.lanvitro.bluishwhite;

import com.google.gson.Gson;
import com.google.gson.JsonParseException;
import com.lanvitro.bluishwhite.callback.TextResponseHandler;
import com.lanvitro.bluishwhite.data.JsonPositionInfo;
import com.lanvitro.bluishwhite.helper.DeviceLogger;
import com.lanvitro.bluishwhite.helper.ResponseChecker;

// 停车位详细信息回调
class PositionInfoCallback extends TextResponseHandler {
    final PositionActivity activity;
    private final String url;
    private final boolean refresh;
    private final boolean openMap;

    PositionInfoCallback(PositionActivity activity, String url, boolean refresh, boolean openMap) {
        super();
        this.activity = activity;
        this.url = url;
        this.refresh = refresh;
        this.openMap = openMap;
    }

    @Override
    public void onText(String response) {
        super.onText(response);
        activity.setLoadingVisible(false);

        try {
            final Gson gson = new Gson();
            // positionInfo is assigned before checkResponse runs, so a parsed but rejected reply
            // still replaces the activity's earlier value.
            activity.positionInfo = gson.fromJson(response, JsonPositionInfo.class);
        } catch (JsonParseException jce) {
            // A parse error returns without a toast and leaves positionInfo unchanged.
            return;
        }
        if (ResponseChecker.checkResponse(null, activity.positionInfo)) {
            // 成功
            activity.showEditMode(refresh, activity.addressName, activity.addressAddr);
            // openMap and refresh come from the constructor. refresh is only passed on to
            // showEditMode.
            if (openMap && !activity.selectMode) {
                // 打开地图
                AddressMapActivity.start(activity, 1, activity.cityName, activity.addressName, activity.addressAddr, activity.uid);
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
