/*
 * Shows the soft keyboard for CouponActivity's code field when a view gains focus, and hides it
 * when focus is lost. The listened view's identity is not checked, so both branches always act on
 * codeEdit.
 */
package com.lanvitro.bluishwhite;

import android.content.Context;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

class CouponFocusListener implements View.OnFocusChangeListener {

	final CouponActivity activity;

	CouponFocusListener(CouponActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onFocusChange(View v, boolean hasFocus) {
		if (hasFocus) {
			// Show keyboard when gaining focus
			InputMethodManager inputMgr = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
			inputMgr.showSoftInput(activity.codeEdit, InputMethodManager.SHOW_FORCED);
		} else {
			// Hide keyboard when losing focus
			InputMethodManager inputMgr = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
			inputMgr.hideSoftInputFromWindow(activity.codeEdit.getWindowToken(), 0);
		}
	}

}
