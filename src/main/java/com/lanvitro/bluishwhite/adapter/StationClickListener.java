/*
 * Forwards a station call-button click to the station adapter's item-action listener with the
 * view's id and the row position from its data tag; no listener means no action.
 */
package com.lanvitro.bluishwhite.adapter;

import android.view.View;

import com.lanvitro.bluishwhite.R;

/**
 * This is listener class StationClickListener
 * 
 * 
 */
class StationClickListener implements View.OnClickListener {
	final NearStationAdapter adapter;

	StationClickListener(NearStationAdapter adapter) {
		this.adapter = adapter;
	}

	@Override
	public void onClick(View vc) {
		if (this.adapter.onItemActionListener != null) {
			this.adapter.onItemActionListener.onItemAction(vc.getId(),
					(Integer) vc.getTag(R.id.VIEW_TAG_DATA));
		}
	}
}
