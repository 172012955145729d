/*
 * Handles the reply listing the user's saved streets for GeoCoderActivity. The progress view is
 * hidden on success or failure, and the JSON is parsed with Gson and checked by ResponseChecker.
 * The swipe list then gets the activity's shared menu creator and item listener, followed by a new
 * adapter over the saved list.
 */
package com.lanvitro.bluishwhite;

import android.view.View;

import com.google.gson.Gson;
import com.google.gson.JsonParseException;
import com.lanvitro.bluishwhite.adapter.UserStreetAdapter;
import com.lanvitro.bluishwhite.callback.TextResponseHandler;
import com.lanvitro.bluishwhite.data.JsonUserStreet;
import com.lanvitro.bluishwhite.data.bean.UserStreet;
import com.lanvitro.bluishwhite.helper.ResponseChecker;

import java.util.ArrayList;

/**
 * The user's saved streets fill the swipe list, each with its edit menu; with none the screen
 * offers to add the first.
 */
class UserStreetsCallback extends TextResponseHandler {
	final GeoCoderActivity activity;

	UserStreetsCallback(GeoCoderActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onText(String response) {
		super.onText(response);
		activity.progressView.setVisibility(View.GONE);
		JsonUserStreet saved;
		try {
			saved = new Gson().fromJson(response, JsonUserStreet.class);
		} catch (JsonParseException e) {
			// Bad JSON shows a server-error toast and leaves the current list as it was.
			activity.showToast(R.string.server_error);
			return;
		}
		if (!ResponseChecker.checkResponse(activity, saved)) {
			return;
		}
		// A null list becomes empty, so the adapter and the edit listener's lookups get a list,
		// never null.
		activity.userStreets = saved.getStreetLists() != null ? saved.getStreetLists() : new ArrayList<UserStreet>();
		activity.userStreetAdapter = new UserStreetAdapter(activity, activity.userStreets);
		activity.userStreetListView.setMenuCreator(activity.swipeMenuCreator);
		activity.userStreetListView.setOnMenuItemClickListener(activity.swipeMenuItemListener);
		activity.userStreetListView.setAdapter(activity.userStreetAdapter);
		// The empty list is still set first, so old rows are gone before the empty state appears.
		if (activity.userStreets.isEmpty()) {
			activity.showEmptyUserStreet();
		}
	}

	@Override
	public void onTextFailure(Throwable error, String response) {
		super.onTextFailure(error, response);
		activity.progressView.setVisibility(View.GONE);
	}
}
