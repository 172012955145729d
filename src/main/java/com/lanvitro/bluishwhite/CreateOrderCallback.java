/*
 * Handles the reply that CreateOrderActivity gets after creating an order. The text is parsed into
 * activity.createOrder. Once ResponseChecker accepts it, a needPay of "1" requests the order again
 * with the chosen pay type code, and any other value returns to the order list. A failure hides
 * the loading view and logs the content under the tag.
 */
package com.lanvitro.bluishwhite;

import com.google.gson.Gson;
import com.google.gson.JsonParseException;
import com.lanvitro.bluishwhite.callback.TextResponseHandler;
import com.lanvitro.bluishwhite.data.JsonCreateOrder;
import com.lanvitro.bluishwhite.helper.DeviceLogger;
import com.lanvitro.bluishwhite.helper.ResponseChecker;

class CreateOrderCallback extends TextResponseHandler {
	final CreateOrderActivity activity;
	private final String tag;

	CreateOrderCallback(CreateOrderActivity activity, String tag) {
		this.activity = activity;
		this.tag = tag;
	}

	@Override
	public void onText(String text) {
		super.onText(text);
		// Cleared first so that a parse failure leaves null instead of the previous order.
		activity.createOrder = null;
		activity.setLoadingVisible(false);
		try {
			activity.createOrder = new Gson().fromJson(text,
					JsonCreateOrder.class);
		} catch (JsonParseException e) {
			activity.showToast(R.string.toast_data_error);
			return;
		}
		if (ResponseChecker.checkResponse(activity, activity.createOrder)) {
			if ("1".equals(activity.createOrder.getNeedPay()))
				activity.requestOrderWithPayType(activity.getPayTypeCode());
			else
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
