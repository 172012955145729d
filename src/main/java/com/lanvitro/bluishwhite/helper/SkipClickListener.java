/*
 * Handles the update prompt's negative button. A forced update sends exitMsg to the caller's
 * handler; any other update sends skipMsg and turns off later checks.
 */
package com.lanvitro.bluishwhite.helper;

import android.content.DialogInterface;

class SkipClickListener implements DialogInterface.OnClickListener {

	final UpdateManager owner;

	SkipClickListener(UpdateManager owner) {
		this.owner = owner;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		dialog.dismiss();
		if (owner.updateType == 1) {
			if (owner.callback != null) {
				owner.callback.sendEmptyMessage(owner.exitMsg);
			}
		} else {
			if (owner.callback != null) {
				owner.callback.sendEmptyMessage(owner.skipMsg);
			}
			UpdateManager.enabled = false;
		}

	}
}
