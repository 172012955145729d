/*
 * Drives CouponActivity's pull-to-refresh. A pull down empties the shown coupons and reloads with
 * 0. Load-more passes the current coupon count, so with 20 coupons held the next loadCoupons call
 * gets 20, and a null list gives 0.
 */
package com.lanvitro.bluishwhite;

import com.jingchen.pulltorefresh.PullToRefreshLayout;

class CouponRefreshListener implements PullToRefreshLayout.OnRefreshListener {

	final CouponActivity activity;

	CouponRefreshListener(CouponActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onRefresh(final PullToRefreshLayout pullToRefreshLayout) {
		if (activity.couponAdapter != null) {
			if (activity.coupons != null && !activity.coupons.isEmpty())
				activity.coupons.clear();
			activity.couponAdapter.notifyDataSetChanged();
		}
		activity.loadCoupons(activity.selectedData, 0);
	}

	@Override
	public void onLoadMore(PullToRefreshLayout pullToRefreshLayout) {
		if (activity.coupons != null)
			activity.loadCoupons(activity.selectedData, activity.coupons.size());
		else
			activity.loadCoupons(activity.selectedData, 0);
	}

	@Override
	public void onActionEnd() {

	}

}
