/*
 * Forwards pull events on the main screen to the activity's message handler. A refresh sends
 * message 1007, and the end of a pull sends 1006 only when the scroll view is back at the top.
 */
package com.lanvitro.bluishwhite;

import com.jingchen.pulltorefresh.PullToRefreshLayout;

class MainRefreshListener implements PullToRefreshLayout.OnRefreshListener {
    final MainActivity activity;

    MainRefreshListener(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onRefresh(PullToRefreshLayout pullToRefreshLayout) {
        activity.messageHandler.sendEmptyMessage(1007);
    }

    @Override
    public void onLoadMore(PullToRefreshLayout pullToRefreshLayout) {

    }

    @Override
    public void onActionEnd() {
        // A scroll offset above zero means the content is not at the top, so 1006 is skipped.
        if (activity.scrollView.getScrollY() == 0) {
            activity.messageHandler.sendEmptyMessage(1006);
        }
    }
}
