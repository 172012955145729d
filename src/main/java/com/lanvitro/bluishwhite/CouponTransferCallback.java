/*
 * Handles the server reply to a coupon transfer in CouponTransferActivity. The loading indicator
 * is hidden on both paths. Unparsable JSON shows an error toast, while a reply that passes
 * ResponseChecker shows a success toast and calls finishWithResult. A transport failure is only
 * logged under the request tag.
 */
package com.lanvitro.bluishwhite;

import com.google.gson.Gson;
import com.google.gson.JsonParseException;
import com.lanvitro.bluishwhite.base.BaseResponse;
import com.lanvitro.bluishwhite.callback.TextResponseHandler;
import com.lanvitro.bluishwhite.helper.DeviceLogger;
import com.lanvitro.bluishwhite.helper.ResponseChecker;

/**
 * 优惠券转赠回调
 * 
 *
 */
class CouponTransferCallback extends TextResponseHandler {

	final CouponTransferActivity activity;
	private final String requestTag;

	CouponTransferCallback(CouponTransferActivity activity, String requestTag) {
		this.activity = activity;
		this.requestTag = requestTag;
	}

	@Override
	public void onText(String responseString) {
		super.onText(responseString);
		activity.setLoadingVisible(false);
		BaseResponse response;
		try {
			response = new Gson().fromJson(responseString, BaseResponse.class);
		} catch (JsonParseException jpe) {
			// Invalid json
			activity.showToast(R.string.service_ops_error_text);
			// Returning here keeps the screen open, just as a rejected reply does.
			return;
		}

		// The screen closes only after the server accepts the transfer, so a failed transfer
		// leaves the entered data in place.
		if (ResponseChecker.checkResponse(activity, response)) {
			activity.showToast(R.string.coupon_transfer_successfully_text);

			// Report success and close
			activity.finishWithResult();

		}
	}

	@Override
	public void onTextFailure(Throwable error, String errorMsg) {
		super.onTextFailure(error, errorMsg);
		activity.setLoadingVisible(false);
		DeviceLogger.writeLog(activity.getTelephone(), errorMsg, requestTag);
	}

}
