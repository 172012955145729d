/*
 * Lets the user pick a service time slot for today or tomorrow at a given address. loadData
 * rebuilds the address and LatLng from the launching Intent, and when city and uid are non-empty,
 * loadTimezone sends the location request to TimezoneCallback. initViews labels the two day
 * buttons from timezoneData and selects today, and switchDay fills the shared DateTimeAdapter with
 * the chosen day's slots. The disabled day button marks which day is on show, and item clicks go
 * to TimezoneItemClickListener.
 */
package com.lanvitro.bluishwhite;

import android.content.Intent;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import com.baidu.mapapi.model.LatLng;
import com.google.gson.Gson;
import com.lanvitro.bluishwhite.adapter.DateTimeAdapter;
import com.lanvitro.bluishwhite.base.BaseActivity;
import com.lanvitro.bluishwhite.data.JsonDateSel;
import com.lanvitro.bluishwhite.data.bean.BeanDateSel;
import com.lanvitro.bluishwhite.helper.ApiUrls;
import com.lanvitro.bluishwhite.util.AppUtils;
import com.lanvitro.bluishwhite.util.ViewUtils;

import java.util.ArrayList;

/**
 * 功能描述：预约服务时间选择
 */

public class TimezoneActivity extends BaseActivity {
	
	private AdapterView.OnItemClickListener itemClickListener = new TimezoneItemClickListener(this);
	
	// 预约服务时间列表
	private ListView listView;
	
	/**
	 * Package-private so helpers in this package can reach the adapter and the loaded data.
	 */
	DateTimeAdapter adapter;
	/**
	 * Must be assigned before initViews runs, since initViews reads its timezoneList directly.
	 */
	JsonDateSel timezoneData;
	
	public static void start(BaseActivity context, int requestCode, String cityName, String uid, String addrName,
			String addr, LatLng latLng) {
		Intent intent = new Intent(context, TimezoneActivity.class);
		intent.putExtra("KEY_STR_CITY", cityName);
		intent.putExtra("KEY_STR_UID", uid);
		intent.putExtra("KEY_STR_ADDR_NAME", addrName);
		intent.putExtra("KEY_STR_ADDR", addr);
		// The LatLng goes through the Intent as Gson JSON, and loadData turns it back with
		// AppUtils.parseLatLng.
		String imput = new Gson().toJson(latLng);
		intent.putExtra("KEY_STR_LATLNG", imput);
		context.launchActivityForResultWithAnim(intent, requestCode, true);
	}
	
	private void switchDay(int viewId) {
		// The adapter is created on first use, so a day switch works before any adapter exists.
		if (adapter == null) {
			adapter = new DateTimeAdapter(this);
			listView.setAdapter(adapter);
		}
		// A new list is built on every switch. A day with null or empty slots therefore gives an
		// empty list, clearing the other day's rows instead of leaving them on screen.
		ArrayList<BeanDateSel.DateTimeItem> items = new ArrayList<BeanDateSel.DateTimeItem>();
		switch (viewId) {
		case R.id.todayButton: // 今天
			// Disabling the chosen day's button marks it as selected and blocks a repeat tap; the
			// other day's button is re-enabled so the user can switch back. For example, tapping
			// tomorrow disables tomorrow, enables today and shows tomorrow's items.
			findViewById(R.id.todayButton).setEnabled(false);
			findViewById(R.id.tomorrowButton).setEnabled(true);
			if (timezoneData != null && timezoneData.timezoneList != null
					&& timezoneData.timezoneList.getToday() != null
					&& timezoneData.timezoneList.getToday().getItemList() != null
					&& !timezoneData.timezoneList.getToday().getItemList().isEmpty()) {
				items.addAll(timezoneData.timezoneList.getToday().getItemList());
			}
			adapter.setItems(items);
			adapter.notifyDataSetChanged();
			break;
		case R.id.tomorrowButton: // 明天
			findViewById(R.id.tomorrowButton).setEnabled(false);
			findViewById(R.id.todayButton).setEnabled(true);
			if (timezoneData != null && timezoneData.timezoneList != null
					&& timezoneData.timezoneList.getTomorrow() != null
					&& timezoneData.timezoneList.getTomorrow().getItemList() != null
					&& !timezoneData.timezoneList.getTomorrow().getItemList().isEmpty()) {
				items.addAll(timezoneData.timezoneList.getTomorrow().getItemList());
			}
			adapter.setItems(items);
			adapter.notifyDataSetChanged();
			break;
		}
	}
	
	private void loadTimezone(String cityName, String uid, String addrName, String addr, LatLng latLng) {
		String url = ApiUrls.buildLocationUrl(cityName, uid, addrName, addr, latLng);
		// The loading indicator is switched on before the request; this method does not switch it
		// off.
		setLoadingVisible(true);
		ApiUrls.addAuthHeaders(httpClient);
		httpClient.get(url, new TimezoneCallback(this, url));
	}
	
	/**
	 * timezoneData must be non-null here. A missing list, or a missing today or tomorrow entry,
	 * disables both day buttons and leaves the time list unfilled.
	 */
	final void initViews() {
		if (timezoneData.timezoneList == null || timezoneData.timezoneList.getToday() == null
				|| timezoneData.timezoneList.getTomorrow() == null) { // 返回的数据为空
			findViewById(R.id.todayButton).setEnabled(false);
			findViewById(R.id.tomorrowButton).setEnabled(false);
			return;
		}
		
		((TextView) findViewById(R.id.todayButton)).setText(timezoneData.timezoneList.getToday().getWorkDate1() + "\n"
				+ timezoneData.timezoneList.getToday().getWorkDate2());
		((TextView) findViewById(R.id.tomorrowButton)).setText(timezoneData.timezoneList.getTomorrow().getWorkDate1()
				+ "\n" + timezoneData.timezoneList.getTomorrow().getWorkDate2());
		// Today is selected by default once both days are present.
		switchDay(R.id.todayButton);
	}
	
	@Override
	public void initParams() {
		setContentView(R.layout.timezone_activity);
	}
	
	@Override
	public boolean handleBizMessage(Message msg) {
		return false;
	}
	
	@Override
	public void initStatusBar() {
		AppUtils.applyStatusBar(this, R.color.regal);
	}

	@Override
	public void initListeners() {
		listView = (ListView) findViewById(R.id.timeListView);
	}

	@Override
	public void loadData() {
		titleView.setText(R.string.setservice_title);
		ViewUtils.showIndentedText(leftView);
		Intent intent = getIntent();
		if (intent != null) {
			String cityName = intent.getStringExtra("KEY_STR_CITY");
			String uid = intent.getStringExtra("KEY_STR_UID");
			String addrName = intent.getStringExtra("KEY_STR_ADDR_NAME");
			String addr = intent.getStringExtra("KEY_STR_ADDR");
			String input = intent.getStringExtra("KEY_STR_LATLNG");
			LatLng latLng = AppUtils.parseLatLng(input);
			// Without city or uid nothing is requested, and the day buttons keep their layout
			// state.
			if (!TextUtils.isEmpty(cityName) && !TextUtils.isEmpty(uid)) {
				loadTimezone(cityName, uid, addrName, addr, latLng);
			}
		}
	}

	@Override
	public void initData() {
		listView.setOnItemClickListener(itemClickListener);
	}
	
	public void onViewClick(View view) {
		switch (view.getId()) {
		case R.id.leftView: // 返回
			onBackPressed();
			break;
		case R.id.todayButton: // 今天
		case R.id.tomorrowButton: // 明天
			// Both day buttons share one path, and switchDay tells them apart by view id.
			switchDay(view.getId());
			break;
		}
	}
}
