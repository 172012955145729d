/*
 * Dialog button listener for the cancel-reason screen that only dismisses the dialog; onClick does
 * not use the stored activity.
 */
package com.lanvitro.bluishwhite;

import android.content.DialogInterface;

class CancelReasonDismissListener implements DialogInterface.OnClickListener {
    final OrderCancelReasonActivity activity;

    CancelReasonDismissListener(OrderCancelReasonActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialogInterface, int i) {
        dialogInterface.dismiss();
    }
}
