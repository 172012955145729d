package com.lanvitro.bluishwhite;

import com.jingchen.pulltorefresh.PullToRefreshLayout;

/**
 * Allows pull-to-refresh only when the reported orientation is 0. Any other value disables it.
 */
class PullScrollListener implements PullToRefreshLayout.PullableScrollListener {

    final MainActivity activity;

    PullScrollListener(MainActivity activity) {
        super();
        this.activity = activity;
    }

    @Override
    public void scrollOritention(int orientation) {
        activity.setPullToRefreshLayout(orientation == 0);
    }
}
