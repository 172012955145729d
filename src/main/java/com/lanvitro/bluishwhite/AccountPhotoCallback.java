/*
 * Handles the server reply to an avatar upload for AccountActivity. The loading indicator is
 * hidden first on both paths. A reply that passes ResponseChecker updates the avatar image when it
 * carries an http link, and it sets the activity's hasPendingResult flag even when there is no
 * usable link. A transport failure instead shows a toast and logs the error message with the phone
 * number, tagged with the upload URL.
 */
package com.lanvitro.bluishwhite;

import com.google.gson.Gson;
import com.lanvitro.bluishwhite.callback.TextResponseHandler;
import com.lanvitro.bluishwhite.data.JsonAccountPhoto;
import com.lanvitro.bluishwhite.helper.ApiUrls;
import com.lanvitro.bluishwhite.helper.DeviceLogger;
import com.lanvitro.bluishwhite.helper.ResponseChecker;
import com.lanvitro.bluishwhite.util.AppUtils;

/**
 * 设置头像回调
 * 
 *
 */
class AccountPhotoCallback extends TextResponseHandler {

	final AccountActivity activity;

	AccountPhotoCallback(AccountActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onText(String responseString) {
		super.onText(responseString);
		activity.setLoadingVisible(false);

		JsonAccountPhoto response = new Gson().fromJson(responseString, JsonAccountPhoto.class);
		if (ResponseChecker.checkResponse(null, response)) {
			if (AppUtils.isHttpUrl(response.avatarLink)) {
				activity.avatarImage.setImageUrl(response.avatarLink, activity.imageLoader);
			}

			activity.hasPendingResult = true;
		}
	}

	@Override
	public void onTextFailure(Throwable error, String errorMsg) {
		super.onTextFailure(error, errorMsg);
		activity.showToast(R.string.base_activity_device_unsupported);
		activity.setLoadingVisible(false);
		DeviceLogger.writeLog(activity.getTelephone(), "HttpException-" + errorMsg, ApiUrls.setAccountPhotoUrl);
	}

}
