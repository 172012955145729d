/*
 * Dialog button listener on the nearby-contact screen that only closes the dialog; nothing else is
 * done with the activity.
 */
package com.lanvitro.bluishwhite;

import android.content.DialogInterface;

class NearDialogDismissListener implements DialogInterface.OnClickListener {
    final NearContactActivity activity;

    NearDialogDismissListener(NearContactActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialogInterface, int i) {
        dialogInterface.dismiss();
    }
}
