package com.lanvitro.bluishwhite;

import com.jingchen.pulltorefresh.PullToRefreshLayout;

/**
 * A pull down reloads the records from the start, a pull up asks for the page after those shown.
 */
class TopUpRefreshListener implements PullToRefreshLayout.OnRefreshListener {
	final TopUpRecordActivity activity;

	TopUpRefreshListener(TopUpRecordActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onRefresh(PullToRefreshLayout pullToRefreshLayout) {
		activity.loadRecords(0);
	}

	@Override
	public void onLoadMore(PullToRefreshLayout pullToRefreshLayout) {
		activity.loadRecords(activity.records == null ? 0 : activity.records.size());
	}

	@Override
	public void onActionEnd() {

	}
}
