/*
 * Handles taps in CouponTransferActivity's list. Row 0 opens a fixed coupon detail page, and later
 * rows map to coupons at position minus one, so row 2 reads coupons.get(1). A coupon's page opens
 * only when it has a non-empty id and an http url; otherwise the tap does nothing. TextUtils here
 * comes from the HTTP client library.
 */
package com.lanvitro.bluishwhite;

import android.view.View;
import android.widget.AdapterView;

import com.lanvitro.bluishwhite.data.bean.BeanCoupon;
import com.lanvitro.bluishwhite.util.AppUtils;

import cz.msebera.android.httpclient.util.TextUtils;

class CouponTransferItemClickListener implements AdapterView.OnItemClickListener {

	final CouponTransferActivity activity;

	CouponTransferItemClickListener(CouponTransferActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		switch (parent.getId()) {
			case R.id.list:
				if (position == 0) {
					WebActivity.start(activity, 0, "http://www.app-site.example/mobile/coupon.html", activity.getString(R.string.coupon_detail_text), "", false, "");
				} else if (activity.coupons != null && !activity.coupons.isEmpty()) {
					position = position - 1;
					if (position >= 0 && position < activity.coupons.size()) {
						BeanCoupon coupon = (BeanCoupon) activity.coupons.get(position);
						if (coupon != null && !TextUtils.isEmpty(coupon.couponId)) {
							if (AppUtils.isHttpUrl(coupon.url)) {
								WebActivity.start(activity, 0, coupon.url, activity.getString(R.string.coupon_detail_text), "", false, "");
							}
						}
					}
				}
				break;
		}
	}

}
