/*
 * Handles the reply to a street keyword search for GeoCoderActivity. The progress view is hidden
 * on success and failure alike. The JSON is parsed with Gson and checked by ResponseChecker, and
 * only then is the street list rebuilt with a fresh adapter.
 */
package com.lanvitro.bluishwhite;

import android.view.View;

import com.google.gson.Gson;
import com.google.gson.JsonParseException;
import com.lanvitro.bluishwhite.adapter.StreetAdapter;
import com.lanvitro.bluishwhite.callback.TextResponseHandler;
import com.lanvitro.bluishwhite.data.JsonStreetInfo;
import com.lanvitro.bluishwhite.data.bean.StreetInfo;
import com.lanvitro.bluishwhite.helper.ResponseChecker;

import java.util.ArrayList;

/**
 * The streets found for a keyword become the street list; a street picked from the old list no
 * longer stands. None found says so.
 */
class StreetInfoCallback extends TextResponseHandler {
	final GeoCoderActivity activity;

	StreetInfoCallback(GeoCoderActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onText(String response) {
		super.onText(response);
		activity.progressView.setVisibility(View.GONE);
		JsonStreetInfo found;
		try {
			found = new Gson().fromJson(response, JsonStreetInfo.class);
		} catch (JsonParseException e) {
			activity.showToast(R.string.server_error);
			return;
		}
		if (!ResponseChecker.checkResponse(activity, found)) {
			return;
		}
		// A missing list is treated as empty, so the adapter never receives null.
		ArrayList<StreetInfo> streets = found.getStreetList() != null ? found.getStreetList() : new ArrayList<StreetInfo>();
		// An empty result still replaces the list, so the old streets disappear after the toast.
		if (streets.isEmpty()) {
			activity.showToast(R.string.err_data_empty);
		}
		activity.streetInfo = null;
		activity.streets = streets;
		activity.streetAdapter = new StreetAdapter(activity, streets);
		activity.streetListView.setAdapter(activity.streetAdapter);
	}

	@Override
	public void onTextFailure(Throwable error, String response) {
		super.onTextFailure(error, response);
		activity.progressView.setVisibility(View.GONE);
	}
}
