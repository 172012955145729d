package com.lanvitro.bluishwhite;

import com.google.gson.Gson;
import com.google.gson.JsonParseException;
import com.lanvitro.bluishwhite.base.BaseResponse;
import com.lanvitro.bluishwhite.callback.TextResponseHandler;
import com.lanvitro.bluishwhite.helper.ResponseChecker;

/**
 * The answer to a coupon code: once it is accepted the wallet reloads from the first page; a
 * refusal shows the server's message.
 */
class CouponCodeCallback extends TextResponseHandler {
    final WalletActivity activity;

    CouponCodeCallback(WalletActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onText(String response) {
        super.onText(response);
        BaseResponse answer;
        try {
            answer = new Gson().fromJson(response, BaseResponse.class);
        } catch (JsonParseException e) {
            activity.showToast(R.string.service_ops_error_text);
            return;
        }
        if (ResponseChecker.checkResponse(activity, answer)) {
            activity.showToast(R.string.coupon_exchange_successfully_text);
            activity.loadCouponPage(0);
        }
    }
}
