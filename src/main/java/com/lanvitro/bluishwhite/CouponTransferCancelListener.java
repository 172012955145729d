/*
 * Dismisses the dialog whose button was pressed and does nothing else; the stored activity is not
 * used.
 */
package com.lanvitro.bluishwhite;

import android.content.DialogInterface;

/**
 * 优惠券转赠取消点击事件
 * 
 *
 */
class CouponTransferCancelListener implements DialogInterface.OnClickListener {

	final CouponTransferActivity activity;

	CouponTransferCancelListener(CouponTransferActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		dialog.dismiss();
	}

}
