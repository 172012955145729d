package com.lanvitro.bluishwhite;

import android.os.Handler;
import android.view.View;
import android.widget.TextView;

import com.jingchen.pulltorefresh.PullToRefreshLayout;
import com.jingchen.pulltorefresh.pullableview.PullableListView;
import com.lanvitro.bluishwhite.adapter.TopUpRecordAdapter;
import com.lanvitro.bluishwhite.api.ApiUrls;
import com.lanvitro.bluishwhite.base.BaseActivity;
import com.lanvitro.bluishwhite.data.bean.BeanTopup;
import com.lanvitro.bluishwhite.util.UiHelper;
import com.lanvitro.bluishwhite.util.ViewUtils;

import java.util.ArrayList;

public class TopUpRecordActivity extends BaseActivity {
	private TextView titleLeftText, titleLabelText;
	ArrayList<BeanTopup> records;
	PullableListView recordListView;
	PullToRefreshLayout refreshLayout;
	TopUpRecordAdapter recordAdapter;
	
	// handler to deal with messages
	Handler handler = new TopUpHandler(this);
	
	/**
	 * keepData goes both into the URL and to the callback. The first load passes 0.
	 */
	private void loadRecords(final int keepData) {
		String url = ApiUrls.topUpRecordsUrl(getApiContext(), keepData, 10);
		httpClient.get(url, new TopUpPageCallback(this, keepData));
	}
	
	@Override
	public void setLayout() {
		setContentView(R.layout.topup_record);
	}
	
	@Override
	public void initTitleBar() {
		UiHelper.setupTitleBar(this);
	}
	
	@Override
	public void initViews() {
		titleLabelText = (TextView) findViewById(R.id.title_label_textview);
		titleLeftText = (TextView) findViewById(R.id.title_left_textview);
		refreshLayout = (PullToRefreshLayout) findViewById(R.id.topup_record_refresh_view);
		recordListView = (PullableListView) findViewById(R.id.topup_record_listview);
	}

	@Override
	public void initData() {
		ViewUtils.applyTextStyle(titleLeftText);
		titleLabelText.setText(R.string.topup_record_title);
		loadRecords(0);
	}

	@Override
	public void bindListeners() {
		// Pull-to-refresh and load-more go through TopUpRefreshListener, which holds this
		// activity.
		refreshLayout.setOnRefreshListener(new TopUpRefreshListener(this));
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
