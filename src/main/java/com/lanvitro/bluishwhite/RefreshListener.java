package com.lanvitro.bluishwhite;

import com.jingchen.pulltorefresh.PullToRefreshLayout;

/**
 * The wallet list's pulls: down reloads from the start, up asks for the coupons after those shown.
 * In selection mode the list is the caller's, so a pull only ends.
 */
class RefreshListener implements PullToRefreshLayout.OnRefreshListener {
    final WalletActivity activity;

    RefreshListener(WalletActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onRefresh(PullToRefreshLayout pullToRefreshLayout) {
        if (activity.hasSelectData) {
            pullToRefreshLayout.refreshFinish(0);
        } else {
            activity.loadCouponPage(0);
        }
    }

    @Override
    public void onLoadMore(PullToRefreshLayout pullToRefreshLayout) {
        if (activity.hasSelectData) {
            pullToRefreshLayout.loadmoreFinish(0);
        } else {
            activity.loadCouponPage(activity.coupons.size());
        }
    }

    @Override
    public void onActionEnd() {

    }
}
