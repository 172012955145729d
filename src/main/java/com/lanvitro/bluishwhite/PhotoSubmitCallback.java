/*
 * Handles a plain BaseResponse reply for CreateOrderActivity. Once it is accepted, this opens
 * PhotoSubmitActivity for the created order's serial with the flag true, broadcasts an order
 * change and returns to the order list. The loading view is hidden before parsing, and failures
 * log the content under the tag.
 */
package com.lanvitro.bluishwhite;

import com.google.gson.Gson;
import com.google.gson.JsonParseException;
import com.lanvitro.bluishwhite.base.BaseResponse;
import com.lanvitro.bluishwhite.callback.TextResponseHandler;
import com.lanvitro.bluishwhite.helper.DeviceLogger;
import com.lanvitro.bluishwhite.helper.ResponseChecker;

class PhotoSubmitCallback extends TextResponseHandler {
	final CreateOrderActivity activity;
	private final String tag;

	PhotoSubmitCallback(CreateOrderActivity activity, String tag) {
		this.activity = activity;
		this.tag = tag;
	}

	@Override
	public void onText(String text) {
		super.onText(text);
		activity.setLoadingVisible(false);
		BaseResponse response;
		try {
			response = new Gson().fromJson(text, BaseResponse.class);
		} catch (JsonParseException e) {
			activity.showToast(R.string.toast_data_error);
			return;
		}
		if (ResponseChecker.checkResponse(activity, response)) {
			// Needs activity.createOrder to be filled already, as CreateOrderCallback does; a null
			// order throws NullPointerException here. Uses request code 0.
			PhotoSubmitActivity.start3(activity, 0,
					activity.createOrder.getOrderSn(), true);
			activity.sendOrderChangedBroadcast();
			activity.returnToOrderList();
		}
	}

	@Override
	public void onTextFailure(Throwable error, String content) {
		super.onTextFailure(error, content);
		activity.setLoadingVisible(false);
		DeviceLogger.writeLog(activity.getTelephone(), content, tag);
	}
}
