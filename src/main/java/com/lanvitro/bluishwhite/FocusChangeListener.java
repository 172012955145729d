package com.lanvitro.bluishwhite;

import android.content.Context;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

/**
 * The map screen's two inputs (the address search and the address detail): the soft keyboard shows
 * while one has focus and hides when it leaves.
 */
class FocusChangeListener implements View.OnFocusChangeListener {
	final GeoCoderActivity activity;

	FocusChangeListener(GeoCoderActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onFocusChange(View v, boolean hasFocus) {
		InputMethodManager imm = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
		if (hasFocus) {
			imm.showSoftInput(v, InputMethodManager.SHOW_FORCED);
		} else {
			imm.hideSoftInputFromWindow(v.getWindowToken(), 0);
		}
	}
}
