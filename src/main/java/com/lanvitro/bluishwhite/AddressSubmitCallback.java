package com.lanvitro.bluishwhite;

import android.view.View;

import com.google.gson.Gson;
import com.google.gson.JsonParseException;
import com.lanvitro.bluishwhite.callback.TextResponseHandler;
import com.lanvitro.bluishwhite.data.JsonUserStreetSave;
import com.lanvitro.bluishwhite.helper.ResponseChecker;

/**
 * A saved street: in edit mode the saved list shows again, reloaded; otherwise the saved address
 * goes back to the caller.
 */
class AddressSubmitCallback extends TextResponseHandler {
	final GeoCoderActivity activity;

	AddressSubmitCallback(GeoCoderActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onText(String response) {
		super.onText(response);
		activity.progressView.setVisibility(View.GONE);
		JsonUserStreetSave saved;
		try {
			saved = new Gson().fromJson(response, JsonUserStreetSave.class);
		} catch (JsonParseException e) {
			activity.showToast(R.string.server_error);
			return;
		}
		if (!ResponseChecker.checkResponse(activity, saved)) {
			return;
		}
		if (activity.editMode) {
			activity.showAddressEditor();
			activity.loadUserStreets();
		} else {
			// What was just saved goes back (the inputs), not a saved street's old detail.
			activity.selectedUserStreet = null;
			activity.returnResult();
		}
	}

	@Override
	public void onTextFailure(Throwable error, String response) {
		super.onTextFailure(error, response);
		activity.progressView.setVisibility(View.GONE);
	}
}
