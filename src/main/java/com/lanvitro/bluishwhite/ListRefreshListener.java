/*
 * Drives paging of the main screen's order list. A pull to refresh empties the list, redraws the
 * adapter and reloads from offset 0. Loading more requests the next page, starting at the current
 * list size.
 */
package com.lanvitro.bluishwhite;

import com.jingchen.pulltorefresh.PullToRefreshLayout;

class ListRefreshListener implements PullToRefreshLayout.OnRefreshListener {
    final MainActivity activity;

    ListRefreshListener(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onRefresh(PullToRefreshLayout pullToRefreshLayout) {
        if (activity.orderAdapter != null) {
            if (activity.orders != null && !activity.orders.isEmpty()) {
                activity.orders.clear();
            }
            // The adapter is told about the cleared list before the reload, so the old rows
            // disappear at once.
            activity.orderAdapter.notifyDataSetChanged();
        }
        activity.loadOrdersPage(0);
    }

    @Override
    public void onLoadMore(PullToRefreshLayout pullToRefreshLayout) {
        if (activity.orders != null) {
            // The offset equals the number of rows already held; for example, 20 loaded orders ask
            // for the page starting at 20.
            activity.loadOrdersPage(activity.orders.size());
        } else {
            activity.loadOrdersPage(0);
        }
    }

    @Override
    public void onActionEnd() {
    }
}
