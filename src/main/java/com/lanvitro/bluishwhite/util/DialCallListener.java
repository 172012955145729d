/*
 * Dialog button handler that closes the dialog, starts a call to the stored number and, if asked,
 * finishes the owning activity after the call screen is launched.
 */
package com.lanvitro.bluishwhite.util;

import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;

import com.lanvitro.bluishwhite.base.BaseActivity;

public class DialCallListener implements DialogInterface.OnClickListener {

    private final String phone;
    private final BaseActivity activity;
    private final boolean finishAfterCall;

    public DialCallListener(String phone, BaseActivity activity, boolean finishAfterCall) {
        this.phone = phone;
        this.activity = activity;
        this.finishAfterCall = finishAfterCall;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
        // ACTION_CALL places the call without a dialer confirmation and needs the call-phone
        // permission.
        Intent intent = new Intent(Intent.ACTION_CALL, Uri.parse("tel:" + phone));
        activity.startActivity(intent);
        if (finishAfterCall) {
            activity.finish();
        }
    }
}
