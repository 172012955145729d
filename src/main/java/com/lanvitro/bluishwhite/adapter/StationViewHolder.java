/*
 * Caches a station row's name, distance, address and call-button views, stored in the row tag by
 * the station adapter.
 */
package com.lanvitro.bluishwhite.adapter;

import android.widget.ImageView;
import android.widget.TextView;

/**
 * This is view holder class StationViewHolder
 * 
 * 
 */
public class StationViewHolder {
	final NearStationAdapter adapter;

	public StationViewHolder(NearStationAdapter contactAdapter) {
		super();
		this.adapter = contactAdapter;
	}

	TextView nameText;
	TextView distanceText;
	TextView addressText;
	ImageView callButton;
}
