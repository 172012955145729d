package com.lanvitro.bluishwhite;

import com.google.gson.Gson;
import com.google.gson.JsonParseException;
import com.lanvitro.bluishwhite.adapter.TopUpRecordAdapter;
import com.lanvitro.bluishwhite.callback.TextResponseHandler;
import com.lanvitro.bluishwhite.data.JsonTopupRecordList;
import com.lanvitro.bluishwhite.data.bean.BeanTopup;
import com.lanvitro.bluishwhite.helper.ResponseChecker;

import java.util.ArrayList;

/**
 * One page of top-up records. start is the offset the page was asked from: 0 replaces the list
 * and ends a refresh, any other offset appends and ends a load-more.
 */
class TopUpPageCallback extends TextResponseHandler {
	final TopUpRecordActivity activity;
	private final int start;

	TopUpPageCallback(TopUpRecordActivity activity, int start) {
		this.activity = activity;
		this.start = start;
	}

	@Override
	public void onText(String response) {
		super.onText(response);
		JsonTopupRecordList recordList;
		try {
			recordList = new Gson().fromJson(response, JsonTopupRecordList.class);
		} catch (JsonParseException e) {
			activity.showToast(R.string.server_error);
			finish(1);
			return;
		}
		if (!ResponseChecker.checkResponse(activity, recordList)) {
			finish(1);
			return;
		}
		// The list and its adapter are made with the first page.
		if (activity.recordAdapter == null) {
			activity.records = new ArrayList<BeanTopup>();
			activity.recordAdapter = new TopUpRecordAdapter(activity, activity.records);
			activity.recordListView.setAdapter(activity.recordAdapter);
		}
		if (start == 0) {
			activity.records.clear();
		}
		ArrayList<BeanTopup> page = recordList.getTopupRecordList();
		if (page != null) {
			activity.records.addAll(page);
		}
		activity.recordAdapter.notifyDataSetChanged();
		if (page == null || page.isEmpty()) {
			activity.showToast(start == 0 ? R.string.err_data_empty : R.string.tip_no_more);
		}
		finish(0);
	}

	@Override
	public void onTextFailure(Throwable error, String response) {
		super.onTextFailure(error, response);
		finish(1);
	}

	private void finish(int result) {
		if (start == 0) {
			activity.refreshLayout.refreshFinish(result);
		} else {
			activity.refreshLayout.loadmoreFinish(result);
		}
	}
}
