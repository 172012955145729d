/*
 * Handles the prompt's confirm button by closing the prompt and opening the progress dialog, which
 * starts the download.
 */
package com.lanvitro.bluishwhite.helper;

import android.content.DialogInterface;

class StartDownloadListener implements DialogInterface.OnClickListener {
	final UpdateManager owner;

	StartDownloadListener(UpdateManager owner) {
		this.owner = owner;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		dialog.dismiss();
		// 显示下载对话框
		owner.showProgressDialog();
	}
}
