/*
 * Pull-to-refresh handler for the main screen's profile area. A logged-in user gets the profile
 * photo reset and the orders reloaded for their telephone, while a logged-out user has the refresh
 * closed at once.
 */
package com.lanvitro.bluishwhite;

import com.jingchen.pulltorefresh.PullToRefreshLayout;

class ImageRefreshListener implements PullToRefreshLayout.OnRefreshListener {
    final MainActivity activity;

    ImageRefreshListener(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onRefresh(PullToRefreshLayout pullToRefreshLayout) {
        if (activity.isLoggedIn()) {
            activity.minePhotoImage.setImageUrl("http://", activity.imageLoader);
            activity.loadOrders(activity.getTelephone(), true);
        } else {
            // Ends the pull state right away, since no load is started that could end it.
            pullToRefreshLayout.refreshFinish(0);
        }
    }

    @Override
    public void onLoadMore(PullToRefreshLayout pullToRefreshLayout) {

    }

    @Override
    public void onActionEnd() {

    }
}
