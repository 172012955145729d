package com.lanvitro.bluishwhite;

import android.text.Editable;
import android.text.TextWatcher;

/**
 * The address search keyword: suggestions are asked for (message 1011) half a second after the
 * last change, so only the keyword typed last is searched.
 */
class AddressTextWatcher implements TextWatcher {
	final GeoCoderActivity activity;

	AddressTextWatcher(GeoCoderActivity activity) {
		this.activity = activity;
	}

	@Override
	public void afterTextChanged(Editable s) {
		activity.keyword = s.toString().trim();
		activity.handler.removeMessages(1011);
		if (!activity.keyword.isEmpty()) {
			activity.handler.sendEmptyMessageDelayed(1011, 500);
		}
	}

	@Override
	public void beforeTextChanged(CharSequence s, int start, int count, int after) {

	}

	@Override
	public void onTextChanged(CharSequence s, int start, int before, int count) {

	}
}
