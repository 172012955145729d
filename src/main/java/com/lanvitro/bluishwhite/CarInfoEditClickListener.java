/*
 * Re-enables an input field when it is tapped. The click target must be an EditText, because the
 * view is cast without a check.
 */
package com.lanvitro.bluishwhite;

import android.view.View;
import android.widget.EditText;

import com.lanvitro.bluishwhite.util.AppUtils;

/**
 * 汽车信息输入框点击事件
 * 
 *
 */
class CarInfoEditClickListener implements View.OnClickListener {

	final CarInfoActivity activity;

	CarInfoEditClickListener(CarInfoActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View view) {
		AppUtils.setEditTextEnabled((EditText) view, true);
	}

}
