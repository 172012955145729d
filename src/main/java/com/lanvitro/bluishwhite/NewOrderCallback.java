/*
 * Loads the defaults for CreateOrderActivity. The reply is parsed into activity.defaultInfo, and
 * refreshPage is called once ResponseChecker accepts it. The loading view is hidden before
 * anything else on both success and failure, and failures are logged under the tag.
 */
package com.lanvitro.bluishwhite;

import com.google.gson.Gson;
import com.google.gson.JsonParseException;
import com.lanvitro.bluishwhite.callback.TextResponseHandler;
import com.lanvitro.bluishwhite.data.JsonNewOrderDefaultInfo;
import com.lanvitro.bluishwhite.helper.DeviceLogger;
import com.lanvitro.bluishwhite.helper.ResponseChecker;

class NewOrderCallback extends TextResponseHandler {
	final CreateOrderActivity activity;
	private final String tag;

	NewOrderCallback(CreateOrderActivity activity, String tag) {
		this.activity = activity;
		this.tag = tag;
	}

	@Override
	public void onText(String text) {
		activity.setLoadingVisible(false);
		super.onText(text);
		// Cleared before parsing so a malformed reply leaves null instead of the previous
		// defaults.
		activity.defaultInfo = null;
		try {
			activity.defaultInfo = new Gson().fromJson(text,
					JsonNewOrderDefaultInfo.class);
		} catch (JsonParseException e) {
			activity.showToast(R.string.toast_data_error);
			return;
		}
		if (ResponseChecker.checkResponse(activity, activity.defaultInfo))
			activity.refreshPage();
	}

	@Override
	public void onTextFailure(Throwable error, String content) {
		activity.setLoadingVisible(false);
		super.onTextFailure(error, content);
		DeviceLogger.writeLog(activity.getTelephone(), content, tag);
	}
}
