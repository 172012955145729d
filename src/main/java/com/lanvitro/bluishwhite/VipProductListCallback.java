/*
 * Loads the VIP purchase records for VipRecordActivity. When ResponseChecker accepts the reply,
 * its product list goes to showRecords. Malformed replies show a failure toast. A failed request
 * clears loading and logs the raw reply under the tag.
 */
package com.lanvitro.bluishwhite;

import com.google.gson.Gson;
import com.google.gson.JsonParseException;
import com.lanvitro.bluishwhite.callback.TextResponseHandler;
import com.lanvitro.bluishwhite.data.JsonVipProductList;
import com.lanvitro.bluishwhite.helper.DeviceLogger;
import com.lanvitro.bluishwhite.helper.ResponseChecker;

class VipProductListCallback extends TextResponseHandler {
    final VipRecordActivity activity;
    private final String tag;

    VipProductListCallback(VipRecordActivity activity, String tag) {
        this.activity = activity;
        this.tag = tag;
    }

    @Override
    public void onText(String response) {
        super.onText(response);

        activity.setLoadingVisible(false);

        // Kept local, since the activity receives only the product list and not the whole reply.
        JsonVipProductList records;
        try {
            records = new Gson().fromJson(response,
                    JsonVipProductList.class);
        } catch (JsonParseException ex) {
            activity.showToast(R.string.err_fail);
            return;
        }

        // When the reply is rejected, showRecords is not called and the current list stays as it
        // is.
        if (ResponseChecker.checkResponse(activity, records)) {
            activity.showRecords(records.getVipProduct());
        }
    }

    @Override
    public void onTextFailure(Throwable error, String response) {
        super.onTextFailure(error, response);
        activity.setLoadingVisible(false);
        DeviceLogger.writeLog(activity.getTelephone(), response, tag);
    }
}
