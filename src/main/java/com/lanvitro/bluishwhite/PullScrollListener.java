package com.lanvitro.bluishwhite;

import com.jingchen.pulltorefresh.PullToRefreshLayout;

/**
 * Shows the address bar only when the reported orientation is 0. Any other value hides it.
 */
class PullScrollListener implements PullToRefreshLayout.PullableScrollListener {

    final MainActivity activity;

    PullScrollListener(MainActivity activity) {
        super();
        this.activity = activity;
    }

    @Override
    public void scrollOritention(int orientation) {
        activity.setAddressBarVisible(orientation == 0);
    }
}
