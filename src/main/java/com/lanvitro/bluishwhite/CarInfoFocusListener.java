/*
 * Shows or hides the soft keyboard as two search fields of CarInfoActivity gain or lose focus. The
 * keyboard goes to a field other than the one whose focus changed: edittext_brand_search drives
 * plateEdit, and edittext_model_search drives searchEdit. Other views are ignored.
 */
package com.lanvitro.bluishwhite;

import android.content.Context;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

/**
 * 汽车信息输入框焦点事件
 * 
 *
 */
class CarInfoFocusListener implements View.OnFocusChangeListener {

	final CarInfoActivity activity;

	CarInfoFocusListener(CarInfoActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onFocusChange(View v, boolean hasFocus) {
		switch (v.getId()) {
		case R.id.edittext_brand_search:
			if (hasFocus) {
				// Show keyboard for plate
				InputMethodManager inputMgr = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
				// SHOW_FORCED asks the system to show the keyboard even when it would not open on
				// its own, and it stays up until it is hidden explicitly, as the focus-loss branch
				// does.
				inputMgr.showSoftInput(activity.plateEdit, InputMethodManager.SHOW_FORCED);
			} else {
				InputMethodManager inputMgr = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
				inputMgr.hideSoftInputFromWindow(activity.plateEdit.getWindowToken(), 0);
			}
			break;
		case R.id.edittext_model_search:
			if (hasFocus) {
				// Show keyboard for search
				InputMethodManager inputMgr = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
				inputMgr.showSoftInput(activity.searchEdit, InputMethodManager.SHOW_FORCED);
			} else {
				InputMethodManager inputMgr = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
				inputMgr.hideSoftInputFromWindow(activity.searchEdit.getWindowToken(), 0);
			}
			break;
		default:
			break;
		}
	}

}
