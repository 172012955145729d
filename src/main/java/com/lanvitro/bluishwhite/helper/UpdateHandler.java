/*
 * Runs UpdateManager's UI steps by message code. 0 shows the prompt with obj as its text. 1 sets
 * the bar and label to arg1 percent. 2 installs the package. 3 shows an error toast and closes the
 * progress dialog.
 */
package com.lanvitro.bluishwhite.helper;

import android.os.Handler;
import android.os.Message;

import com.lanvitro.bluishwhite.R;
import com.lanvitro.bluishwhite.util.AppUtils;

class UpdateHandler extends Handler {
	final UpdateManager owner;

	UpdateHandler(UpdateManager owner) {
		this.owner = owner;
	}

	@Override
	public void handleMessage(Message msg) {
		switch (msg.what) {
		case 0:
			owner.showPrompt(owner.context, (String) msg.obj);
			break;
		case 1:
			if (owner.progressBar != null) {
				owner.progressBar.setProgress(msg.arg1);
			}
			if (owner.progressText != null) {
				owner.progressText.setText(msg.arg1 + " %");
			}
			break;
		case 2:
			owner.installApk();
			break;
		case 3:
			AppUtils.showToast(owner.context, R.string.msg_local_apk_error);
			if (owner.progressDialog != null && owner.progressDialog.isShowing()) {
				owner.progressDialog.dismiss();
				owner.progressDialog = null;
			}
			break;
		default:
			break;
		}
	}
}
