/*
 * Handles the positive button of the call confirmation dialog: it closes the dialog, then passes
 * the stored activity and phone number to DialogUtils.callPhone.
 */
package com.lanvitro.bluishwhite.helper;

import android.content.DialogInterface;

import com.lanvitro.bluishwhite.base.BaseActivity;

class CallConfirmListener implements DialogInterface.OnClickListener {
	
	private final BaseActivity activity;
	private final String phone;
	
	CallConfirmListener(BaseActivity activity, String phone) {
		this.activity = activity;
		this.phone = phone;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		dialog.dismiss();
		DialogUtils.callPhone(this.activity, this.phone);
	}

}
