/*
 * Handles taps in CouponActivity's coupon list. Row 0 opens a fixed coupon detail page. Later rows
 * map to coupons at position minus one, so row 3 reads coupons.get(2). Coupons without an id are
 * ignored.
 */
package com.lanvitro.bluishwhite;

import android.app.Activity;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;

import com.google.gson.Gson;
import com.lanvitro.bluishwhite.data.bean.BeanCoupon;
import com.lanvitro.bluishwhite.util.AppUtils;

class CouponItemClickListener implements AdapterView.OnItemClickListener {

	final CouponActivity activity;

	CouponItemClickListener(CouponActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		switch (parent.getId()) {
			case R.id.listview_coupon:
				if (position == 0) {
					WebActivity.start(activity, 0, "http://www.app-site.example/mobile/coupon.html", activity.getString(R.string.coupon_detail_text), "", false, "");
				} else if (activity.coupons != null && !activity.coupons.isEmpty()) {
					position = position - 1;
					if (position >= 0 && position < activity.coupons.size()) {
						BeanCoupon bean = (BeanCoupon) activity.coupons.get(position);
						if (bean != null && !TextUtils.isEmpty(bean.couponId)) {
							// In selection mode the chosen coupon is sent back as JSON in the
							// activity's own intent with RESULT_OK. Otherwise status "1" opens the
							// transfer screen with request code 1, and any other status opens the
							// coupon's url when it is http.
							if (activity.hasSelection) {
								Intent intent = activity.getIntent();
								intent.putExtra("KEY_STR_SELECT_ITEM", new Gson().toJson(bean));
								activity.setResult(Activity.RESULT_OK, intent);
								activity.closeWithAnim(true);
							} else {
								if ("1".equals(bean.status)) {
									CouponTransferActivity.start(activity, 1, new Gson().toJson(bean));
								} else {
									if (AppUtils.isHttpUrl(bean.url)) {
										WebActivity.start(activity, 0, bean.url, activity.getString(R.string.coupon_detail_text), "", false, "");
									}
								}
							}

						}
					}
				}
				break;
		}
	}

}
