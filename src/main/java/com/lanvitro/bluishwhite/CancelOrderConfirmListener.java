/*
 * Positive button of the cancel confirmation dialog: it closes the dialog and then submits the
 * cancellation for the order number captured when the listener was built.
 */
package com.lanvitro.bluishwhite;

import android.content.DialogInterface;

class CancelOrderConfirmListener implements DialogInterface.OnClickListener {
    final OrderCancelReasonActivity activity;
    private final String orderSn;

    CancelOrderConfirmListener(OrderCancelReasonActivity activity, String orderSn) {
        this.activity = activity;
        this.orderSn = orderSn;
    }

    @Override
    public void onClick(DialogInterface dialogInterface, int i) {
        dialogInterface.dismiss();
        activity.submitCancel(orderSn);
    }
}
