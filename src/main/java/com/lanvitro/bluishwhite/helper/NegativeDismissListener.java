/*
 * Handles the optional negative button of DialogUtils.showDialog; it only dismisses the dialog.
 */
package com.lanvitro.bluishwhite.helper;

import android.content.DialogInterface;

class NegativeDismissListener implements DialogInterface.OnClickListener {

	@Override
	public void onClick(DialogInterface dialog, int which) {
		dialog.dismiss();
	}

}
