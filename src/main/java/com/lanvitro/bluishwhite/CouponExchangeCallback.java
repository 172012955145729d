/*
 * Handles the reply to a coupon exchange in CouponActivity. Unparsable JSON shows an error toast.
 * A reply that passes ResponseChecker shows a success toast, empties the shown coupons, reloads
 * from 0 and broadcasts that user info changed. Transport failures are only logged under the
 * request tag.
 */
package com.lanvitro.bluishwhite;

import android.content.Intent;

import com.google.gson.Gson;
import com.google.gson.JsonParseException;
import com.lanvitro.bluishwhite.base.BaseResponse;
import com.lanvitro.bluishwhite.callback.TextResponseHandler;
import com.lanvitro.bluishwhite.helper.DeviceLogger;
import com.lanvitro.bluishwhite.helper.ResponseChecker;

/**
 * 优惠券兑换回调
 * 
 *
 */
class CouponExchangeCallback extends TextResponseHandler {

	final CouponActivity activity;
	private final String requestTag;

	CouponExchangeCallback(CouponActivity activity, String requestTag) {
		this.activity = activity;
		this.requestTag = requestTag;
	}

	@Override
	public void onText(String responseString) {
		super.onText(responseString);
		BaseResponse response;
		try {
			response = new Gson().fromJson(responseString, BaseResponse.class);
		} catch (JsonParseException jpe) {
			// Invalid json
			activity.showToast(R.string.service_ops_error_text);
			return;
		}

		if (ResponseChecker.checkResponse(activity, response)) {
			activity.showToast(R.string.coupon_exchange_successfully_text);

			// Reset list view and reload coupons
			if (activity.couponAdapter != null) {
				if (activity.coupons != null && !activity.coupons.isEmpty())
					activity.coupons.clear();
				activity.couponAdapter.notifyDataSetChanged();
			}

			activity.loadCoupons(activity.selectedData, 0);
			// User info changed, notify receivers
			Intent intent = new Intent("ORDER_CHANGE_BOARDCAST");
			intent.putExtra("KEY_USER_INFO_CHANGED", true);
			activity.sendBroadcast(intent);
		}
	}

	@Override
	public void onTextFailure(Throwable error, String errorMsg) {
		super.onTextFailure(error, errorMsg);
		DeviceLogger.writeLog(activity.getTelephone(), errorMsg, requestTag);
	}

}
