/*
 * Receives payment details for CreateOrderActivity. The reply is parsed into activity.payInfo, and
 * once ResponseChecker accepts it the left view is given indented text and bindPayInfo(true) is
 * called. A parse failure shows a data-error toast. A network failure hides the loading view and
 * logs the content under the tag.
 */
package com.lanvitro.bluishwhite;

import android.widget.TextView;

import com.google.gson.Gson;
import com.google.gson.JsonParseException;
import com.lanvitro.bluishwhite.callback.TextResponseHandler;
import com.lanvitro.bluishwhite.data.JsonPayInfo;
import com.lanvitro.bluishwhite.helper.DeviceLogger;
import com.lanvitro.bluishwhite.helper.ResponseChecker;
import com.lanvitro.bluishwhite.util.ViewUtils;

class PayInfoCallback extends TextResponseHandler {
	final CreateOrderActivity activity;
	private final String tag;

	PayInfoCallback(CreateOrderActivity activity, String tag) {
		this.activity = activity;
		this.tag = tag;
	}

	@Override
	public void onText(String text) {
		super.onText(text);
		// Reset first so that payInfo is null after a parse error. WxPrepayTask later reads the
		// pay serial and WeChat amount from it.
		activity.payInfo = null;
		activity.setLoadingVisible(false);
		try {
			activity.payInfo = new Gson().fromJson(text, JsonPayInfo.class);
		} catch (JsonParseException e) {
			activity.showToast(R.string.toast_data_error);
			return;
		}
		if (ResponseChecker.checkResponse(activity, activity.payInfo)) {
			// leftView must be a TextView, or this cast throws ClassCastException.
			ViewUtils.showIndentedText((TextView) activity.leftView);
			activity.bindPayInfo(true);
		}
	}

	@Override
	public void onTextFailure(Throwable error, String content) {
		super.onTextFailure(error, content);
		activity.setLoadingVisible(false);
		DeviceLogger.writeLog(activity.getTelephone(), content, tag);
	}
}
