/*
 * Loads VIP card product details into VipCardActivity. The parsed JsonVipProductInfo is kept in
 * vipInfo and passed to showVipInfo once ResponseChecker accepts it. Malformed replies show a
 * failure toast. A failed request clears loading and logs the raw reply.
 */
package com.lanvitro.bluishwhite;

import com.google.gson.Gson;
import com.google.gson.JsonParseException;
import com.lanvitro.bluishwhite.callback.TextResponseHandler;
import com.lanvitro.bluishwhite.data.JsonVipProductInfo;
import com.lanvitro.bluishwhite.helper.DeviceLogger;
import com.lanvitro.bluishwhite.helper.ResponseChecker;

class VipProductInfoCallback extends TextResponseHandler {
    final VipCardActivity activity;
    private final String tag;

    VipProductInfoCallback(VipCardActivity activity, String tag) {
        this.activity = activity;
        this.tag = tag;
    }

    @Override
    public void onText(String response) {
        super.onText(response);

        activity.setLoadingVisible(false);

        // Reset before parsing, so a malformed reply leaves no stale product info from an earlier
        // load.
        activity.vipInfo = null;
        activity.setLoadingVisible(false);

        try {
            activity.vipInfo = new Gson().fromJson(response, JsonVipProductInfo.class);
        } catch (JsonParseException ex) {
            activity.showToast(R.string.err_fail);
            return;
        }

        if (ResponseChecker.checkResponse(activity, activity.vipInfo)) {
            activity.showVipInfo(activity.vipInfo);
        }
    }

    @Override
    public void onTextFailure(Throwable error, String response) {
        super.onTextFailure(error, response);
        activity.setLoadingVisible(false);
        DeviceLogger.writeLog(activity.getTelephone(), response, tag);
    }
}
