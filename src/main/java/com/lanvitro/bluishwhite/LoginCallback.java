/*
 * Completes a login for LoginActivity. A reply that parses as JsonUserInfo and passes
 * ResponseChecker hides the keyboard for both input fields. It then finishes the activity with
 * RESULT_OK, returning the server's phone number, the display phone, the callback code and the
 * product id. Parse errors show a data-error toast and network failures a network-error toast;
 * both hide the progress view, and failures also log the content under the phone.
 */
package com.lanvitro.bluishwhite;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

import com.google.gson.Gson;
import com.google.gson.JsonParseException;
import com.lanvitro.bluishwhite.callback.TextResponseHandler;
import com.lanvitro.bluishwhite.data.JsonUserInfo;
import com.lanvitro.bluishwhite.helper.DeviceLogger;
import com.lanvitro.bluishwhite.helper.ResponseChecker;

class LoginCallback extends TextResponseHandler {
	final LoginActivity activity;
	private final String phone;
	private final String phoneDisplay;

	LoginCallback(LoginActivity activity, String phone, String phoneDisplay) {
		this.activity = activity;
		this.phone = phone;
		this.phoneDisplay = phoneDisplay;
	}

	@Override
	public void onText(String text) {
		super.onText(text);
		JsonUserInfo info;
		try {
			info = new Gson().fromJson(text, JsonUserInfo.class);
		} catch (JsonParseException e) {
			activity.showToast(R.string.toast_data_error);
			activity.progressView.setVisibility(View.GONE);
			return;
		}
		// On a parse failure the loading view is hidden in the catch block before returning.
		activity.progressView.setVisibility(View.GONE);
		if (ResponseChecker.checkResponse(activity, info)) {
			((InputMethodManager) activity
					.getSystemService(Context.INPUT_METHOD_SERVICE))
					.hideSoftInputFromWindow(
							activity.phoneInput.getWindowToken(), 0);
			((InputMethodManager) activity
					.getSystemService(Context.INPUT_METHOD_SERVICE))
					.hideSoftInputFromWindow(activity.codeInput.getWindowToken(),
							0);
			// Reuses the intent that started the activity as the result, so any extras it already
			// carried are returned along with these.
			Intent intent = activity.getIntent();
			// The number returned is the one in the server reply, not this callback's phone field,
			// which serves only as the log tag on failure.
			intent.putExtra("KEY_PHONE_NUM", info.getTel());
			intent.putExtra("KEY_PHONE_DISP", phoneDisplay);
			intent.putExtra("KEY_CALLBACK_CODE", activity.callbackCode);
			intent.putExtra("KEY_STR_PRODUCT_ID", activity.productId);
			// The result is set before the activity closes, so the caller receives RESULT_OK with
			// these extras.
			activity.setResult(Activity.RESULT_OK, intent);
			activity.closeWithDefaultAnim();
		}
	}

	@Override
	public void onTextFailure(Throwable error, String content) {
		super.onTextFailure(error, content);
		activity.showToast(R.string.toast_net_error);
		activity.progressView.setVisibility(View.GONE);
		DeviceLogger.writeLog(activity.getTelephone(), content, phone);
	}

}
