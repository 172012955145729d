package com.lanvitro.bluishwhite;

import android.view.View;

import com.google.gson.Gson;
import com.google.gson.JsonParseException;
import com.lanvitro.bluishwhite.adapter.StreetAdapter;
import com.lanvitro.bluishwhite.callback.TextResponseHandler;
import com.lanvitro.bluishwhite.data.JsonAddressInfo;
import com.lanvitro.bluishwhite.helper.ResponseChecker;

/**
 * A street's page, asked for by position (the nearby street) or by its id. With keepAddr 0 its
 * addresses become the street list, and a street picked from the old list no longer stands; with
 * keepAddr 1 the picked address stays and takes the station, products and times of its street.
 */
class NearbyStreetsCallback extends TextResponseHandler {
	final GeoCoderActivity activity;
	private final int keepAddr;

	NearbyStreetsCallback(GeoCoderActivity activity, int keepAddr) {
		this.activity = activity;
		this.keepAddr = keepAddr;
	}

	@Override
	public void onText(String response) {
		super.onText(response);
		activity.progressView.setVisibility(View.GONE);
		JsonAddressInfo street;
		try {
			street = new Gson().fromJson(response, JsonAddressInfo.class);
		} catch (JsonParseException e) {
			activity.showToast(R.string.server_error);
			return;
		}
		if (!ResponseChecker.checkResponse(activity, street)) {
			return;
		}
		if (keepAddr == 0) {
			activity.streetInfo = null;
			activity.streets = activity.toStreetInfoList(street);
			activity.streetAdapter = new StreetAdapter(activity, activity.streets);
			activity.streetListView.setAdapter(activity.streetAdapter);
		} else if (activity.streetInfo != null) {
			activity.streetInfo.stationName = street.stationName;
			activity.streetInfo.productList = street.productList;
			activity.streetInfo.today = street.today;
			activity.streetInfo.tomorrow = street.tomorrow;
		}
	}

	@Override
	public void onTextFailure(Throwable error, String response) {
		super.onTextFailure(error, response);
		activity.progressView.setVisibility(View.GONE);
	}
}
