/*
 * Reports the result of a send-code request on LoginActivity. An accepted BaseResponse shows a
 * success toast, and a malformed reply shows a data-error toast. A network failure shows a
 * network-error toast and logs the content under the tag.
 */
package com.lanvitro.bluishwhite;

import com.google.gson.Gson;
import com.google.gson.JsonParseException;
import com.lanvitro.bluishwhite.base.BaseResponse;
import com.lanvitro.bluishwhite.callback.TextResponseHandler;
import com.lanvitro.bluishwhite.helper.DeviceLogger;
import com.lanvitro.bluishwhite.helper.ResponseChecker;

class SendCodeCallback extends TextResponseHandler {
	final LoginActivity activity;
	private final String tag;

	SendCodeCallback(LoginActivity activity, String tag) {
		this.activity = activity;
		this.tag = tag;
	}

	@Override
	public void onText(String text) {
		super.onText(text);
		BaseResponse response;
		try {
			response = new Gson().fromJson(text, BaseResponse.class);
		} catch (JsonParseException e) {
			activity.showToast(R.string.toast_data_error);
			return;
		}
		if (ResponseChecker.checkResponse(activity, response))
			activity.showToast(R.string.toast_send_code_success);
	}

	@Override
	public void onTextFailure(Throwable error, String content) {
		super.onTextFailure(error, content);
		activity.showToast(R.string.toast_net_error);
		DeviceLogger.writeLog(activity.getTelephone(), content, tag);
	}
}
