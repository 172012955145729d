/*
 * Builds themed dialogs for activities. One is a call prompt whose positive button dials through
 * CallConfirmListener. The other is a generic message dialog whose buttons only dismiss it.
 */
package com.lanvitro.bluishwhite.helper;

import android.app.AlertDialog;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;

import com.lanvitro.bluishwhite.R;
import com.lanvitro.bluishwhite.base.BaseActivity;
import com.lanvitro.bluishwhite.util.AppUtils;

public class DialogUtils {

	public static void showCallConfirm(final BaseActivity activity, String phone) {
		// A null or empty number shows no dialog at all.
		if (!TextUtils.isEmpty(phone)) {
			AlertDialog.Builder builder = AppUtils.createThemedDialogBuilder(activity);
			builder.setTitle(R.string.tip);
			builder.setMessage(phone);
			builder.setCancelable(true);
			// CallConfirmListener later calls back into callPhone with this same activity and
			// number.
			builder.setPositiveButton(R.string.call, new CallConfirmListener(activity, phone));
			builder.setNegativeButton(R.string.cancel, new DismissListener());
			builder.create().show();
		}
	}

	public static void showDialog(BaseActivity activity, String message, boolean cancelable, int positiveLabel, int negativeLabel) {
		AlertDialog.Builder builder = AppUtils.createThemedDialogBuilder(activity);
		builder.setTitle(R.string.tip);
		builder.setMessage(message);
		builder.setCancelable(cancelable);
		builder.setPositiveButton(positiveLabel, new PositiveDismissListener());
		// A negativeLabel of 0 means no string resource, so the dialog then has only a positive
		// button.
		if (negativeLabel != 0) {
			builder.setNegativeButton(negativeLabel, new NegativeDismissListener());
		}
		builder.create().show();
	}
	
	static void callPhone(BaseActivity activity, String phone) {
		// ACTION_CALL places the call directly instead of opening the dialer, so the confirmation
		// dialog is the only prompt the user sees. It requires the CALL_PHONE permission.
		Intent intent = new Intent(Intent.ACTION_CALL, Uri.parse("tel:" + phone));
		activity.startActivity(intent);
	}

}
