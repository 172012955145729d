/*
 * Pages the notice list. Pulling down clears the loaded notices, refreshes the adapter and loads
 * from offset 0. Loading more asks for the notices after those already held, or starts from 0 when
 * the list does not exist yet.
 */
package com.lanvitro.bluishwhite;

import com.jingchen.pulltorefresh.PullToRefreshLayout;

class NoticeRefreshListener implements PullToRefreshLayout.OnRefreshListener {
    final NoticeActivity activity;

    NoticeRefreshListener(NoticeActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onRefresh(PullToRefreshLayout pullToRefreshLayout) {
        if (activity.adapter != null) {
            if (activity.notices != null && !activity.notices.isEmpty()) {
                activity.notices.clear();
            }
            activity.adapter.notifyDataSetChanged();
        }
        activity.loadNotices(0);
    }

    @Override
    public void onLoadMore(PullToRefreshLayout pullToRefreshLayout) {
        if (activity.notices != null) {
            // With 15 notices loaded, the next request starts at offset 15.
            activity.loadNotices(activity.notices.size());
        } else {
            activity.loadNotices(0);
        }
    }

    @Override
    public void onActionEnd() {

    }
}
