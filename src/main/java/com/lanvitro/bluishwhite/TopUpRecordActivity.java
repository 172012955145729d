/*
 * Shows the user's top-up records in a pull-to-refresh list loaded from the server. loadData
 * starts the first load with keepData 0, and refresh handling is given to TopUpRefreshListener in
 * initData; replies go to TopUpPageCallback together with keepData.
 */
package com.lanvitro.bluishwhite;

import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.TextView;

import com.jingchen.pulltorefresh.PullToRefreshLayout;
import com.jingchen.pulltorefresh.pullableview.PullableListView;
import com.lanvitro.bluishwhite.adapter.TopUpRecordAdapter;
import com.lanvitro.bluishwhite.base.BaseActivity;
import com.lanvitro.bluishwhite.data.bean.BeanTopup;
import com.lanvitro.bluishwhite.helper.ApiUrls;
import com.lanvitro.bluishwhite.util.AppUtils;
import com.lanvitro.bluishwhite.util.ViewUtils;

import java.util.ArrayList;

public class TopUpRecordActivity extends BaseActivity {
	private TextView titleLeftText, titleLabelText;
	ArrayList<BeanTopup> records;
	PullableListView recordListView;
	PullToRefreshLayout refreshLayout;
	TopUpRecordAdapter recordAdapter;
	
	// handler to deal with messages
	Handler handler = messageHandler;
	
	/**
	 * keepData is passed both as the URL's second argument and to the callback; the last URL
	 * argument is fixed at 10.
	 */
	void loadRecords(final int keepData) {
		String url = ApiUrls.topUpRecordsUrl(getTelephone(), keepData, 10);
		httpClient.get(url, new TopUpPageCallback(this, keepData));
	}
	
	@Override
	public void initParams() {
		setContentView(R.layout.topup_record);
	}
	
	@Override
	public void initStatusBar() {
		AppUtils.applyDefaultStatusBar(this);
	}
	
	@Override
	public void initListeners() {
		titleLabelText = (TextView) findViewById(R.id.title_label_textview);
		titleLeftText = (TextView) findViewById(R.id.title_left_textview);
		refreshLayout = (PullToRefreshLayout) findViewById(R.id.topup_record_refresh_view);
		recordListView = (PullableListView) findViewById(R.id.topup_record_listview);
	}

	@Override
	public void loadData() {
		ViewUtils.showIndentedText(titleLeftText);
		titleLabelText.setText(R.string.topup_record_title);
		loadRecords(0);
	}

	@Override
	public void initData() {
		refreshLayout.setOnRefreshListener(new TopUpRefreshListener(this));
	}
	
	@Override
	public boolean handleBizMessage(Message msg) {
		return false;
	}
	
	public void onViewClick(View view) {
		switch (view.getId()) {
		case R.id.title_left_textview:
			onBackPressed();
			break;
		default:
			break;
		}
	}
}
