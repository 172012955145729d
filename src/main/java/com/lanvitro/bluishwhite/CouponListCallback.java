/*
 * Parses one page of coupons for any BaseActivity and reports the outcome to that activity's
 * messageHandler rather than updating views itself. The loading indicator is hidden first on both
 * the reply and failure paths. Invalid JSON shows a toast and sends no message, and transport
 * failures are only logged under the request tag.
 */
package com.lanvitro.bluishwhite;

import android.os.Message;

import com.google.gson.Gson;
import com.google.gson.JsonParseException;
import com.lanvitro.bluishwhite.base.BaseActivity;
import com.lanvitro.bluishwhite.callback.TextResponseHandler;
import com.lanvitro.bluishwhite.data.JsonCouponList;
import com.lanvitro.bluishwhite.helper.DeviceLogger;
import com.lanvitro.bluishwhite.helper.ResponseChecker;

class CouponListCallback extends TextResponseHandler {

	final BaseActivity activity;
	private final String requestTag;
	private final int page;

	CouponListCallback(BaseActivity activity, String requestTag, int page) {
		this.activity = activity;
		this.requestTag = requestTag;
		this.page = page;
	}

	@Override
	public void onText(String responseString) {
		super.onText(responseString);
		activity.setLoadingVisible(false);
		JsonCouponList response;
		try {
			response = new Gson().fromJson(responseString, JsonCouponList.class);
		} catch (JsonParseException jpe) {
			// Invalid json
			activity.showToast(R.string.service_ops_error_text);
			return;
		}
		if (ResponseChecker.checkResponse(null, response)) {
			// A non-empty list is sent as 1001, with the page in arg1 and the list in obj. An
			// empty list sends 1002 for page 0 and 1003 for any later page. A rejected reply sends
			// 1004.
			if (response.getCouponList() != null && !response.getCouponList().isEmpty()) {
				Message message = activity.messageHandler.obtainMessage(1001, page, 0, response.getCouponList());
				activity.messageHandler.sendMessage(message);
			} else {
				if (page == 0)
					activity.messageHandler.sendEmptyMessage(1002);
				else
					activity.messageHandler.sendEmptyMessage(1003);
			}
		} else {
			activity.messageHandler.sendEmptyMessage(1004);
		}
	}

	@Override
	public void onTextFailure(Throwable error, String errorMsg) {
		super.onTextFailure(error, errorMsg);
		activity.setLoadingVisible(false);
		DeviceLogger.writeLog(activity.getTelephone(), errorMsg, requestTag);
	}

}
