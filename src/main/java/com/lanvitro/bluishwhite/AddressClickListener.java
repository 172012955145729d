package com.lanvitro.bluishwhite;

import android.view.View;

/**
 * A tap on the address opens the address search, once: its watcher is attached with it and
 * resetAddressSearch detaches it again.
 */
class AddressClickListener implements View.OnClickListener {
	final GeoCoderActivity activity;

	AddressClickListener(GeoCoderActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		if (activity.addrSelectLayout.getVisibility() != View.VISIBLE) {
			activity.addrSelectLayout.setVisibility(View.VISIBLE);
			activity.addrEditText.addTextChangedListener(activity.addressTextWatcher);
			activity.addrEditText.requestFocus();
		}
	}
}
