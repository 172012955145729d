/*
 * Handles the cancel button of the update dialog. It sets the cancelled flag on the shared
 * UpdateManager, which stops the read loop in UpdateDownloadThread after its current chunk. It
 * then posts an exit or a skip message to the manager's callback handler.
 */
package com.lanvitro.bluishwhite.helper;

import android.content.DialogInterface;

class UpdateCancelListener implements DialogInterface.OnClickListener {
	
	final UpdateManager downloader;
	
	UpdateCancelListener(UpdateManager downloader) {
		this.downloader = downloader;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		dialog.dismiss();
		this.downloader.cancelled = true;
		// updateType 1 sends exitMsg. Any other type sends skipMsg and also clears the static
		// UpdateManager.enabled.
		if (this.downloader.updateType == 1) {
			if (this.downloader.callback != null) {
				this.downloader.callback.sendEmptyMessage(this.downloader.exitMsg);
			}
		} else {
			if (this.downloader.callback != null) {
				this.downloader.callback.sendEmptyMessage(this.downloader.skipMsg);
			}
			UpdateManager.enabled = false;
		}
	}

}
