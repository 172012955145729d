package com.lanvitro.bluishwhite;

import android.content.DialogInterface;

/**
 * The coupon code dialog's confirm button: the code typed is exchanged for a coupon.
 */
class ConfirmClickListener implements DialogInterface.OnClickListener {
    final WalletActivity activity;

    ConfirmClickListener(WalletActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
        activity.loadCouponsByCode(activity.couponEditText.getText().toString().trim());
    }
}
