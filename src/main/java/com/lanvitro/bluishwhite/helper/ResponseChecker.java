/*
 * Treats a response as successful only when its result is the exact string "true". Otherwise it
 * shows the response's message as a toast when there is one, and returns false.
 */
package com.lanvitro.bluishwhite.helper;

import android.text.TextUtils;

import com.lanvitro.bluishwhite.base.BaseActivity;
import com.lanvitro.bluishwhite.base.BaseResponse;

public class ResponseChecker {

	public static boolean checkResponse(BaseActivity activity, BaseResponse response) {
		boolean success;
		if (response != null && "true".equals(response.getResult())) {
			success = true;
		} else {
			showResponseError(activity, response);
			success = false;
		}
		return success;
	}

	private static void showResponseError(BaseActivity activity, BaseResponse response) {
		// A null activity, a null response or an empty message shows nothing, but checkResponse
		// still reports failure.
		if (activity != null && response != null && !TextUtils.isEmpty(response.getMsg())) {
			activity.showToast(response.getMsg());
		}
	}
	
}
