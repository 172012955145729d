/*
 * Dismisses the dialog, then passes the coupon code captured at construction to requestTransfer.
 * The code cannot change after the listener is created.
 */
package com.lanvitro.bluishwhite;

import android.content.DialogInterface;

/**
 * 优惠券转赠确定点击事件
 * 
 *
 */
class CouponTransferConfirmListener implements DialogInterface.OnClickListener {

	final CouponTransferActivity activity;
	private final String couponCode;

	CouponTransferConfirmListener(CouponTransferActivity activity, String code) {
		this.activity = activity;
		couponCode = code;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		dialog.dismiss();
		// Transfer routine
		activity.requestTransfer(couponCode);
	}

}
