/*
 * Lets the user pick a service staff member for a product at a given address. The caller passes
 * city, uid, address names, a LatLng serialized as JSON and a product id; loadData reads them back
 * and requests the product's staff list when city, uid and product id are all non-empty. A search
 * box re-queries staff near the same location by name. Network callbacks feed lists to
 * showStaffList, and item clicks or the reset button end in returnResult, which hands a staff code
 * and name back to the caller. A Volley queue and image loader created in loadData serve the list
 * images and are stopped in onDestroy.
 */
package com.lanvitro.bluishwhite;

import android.content.Intent;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ListView;

import com.android.volley.RequestQueue;
import com.android.volley.toolbox.ImageLoader;
import com.android.volley.toolbox.Volley;
import com.baidu.mapapi.model.LatLng;
import com.google.gson.Gson;
import com.lanvitro.bluishwhite.adapter.VipEmpAdapter;
import com.lanvitro.bluishwhite.base.BaseActivity;
import com.lanvitro.bluishwhite.data.JsonVipProductInfo;
import com.lanvitro.bluishwhite.helper.ApiUrls;
import com.lanvitro.bluishwhite.helper.cache.BitmapLruCache;
import com.lanvitro.bluishwhite.util.AppUtils;
import com.lanvitro.bluishwhite.util.ViewUtils;

import java.util.ArrayList;

/**
 * 功能描述：指定服务师
 */

public class StaffSelectActivity extends BaseActivity {
	
	// 服务师列表项单击监听器
	private AdapterView.OnItemClickListener itemClickListener = new StaffItemClickListener(this);
	// 图片加载所需变量
	private RequestQueue requestQueue;
	/**
	 * Built in loadData from requestQueue with an LRU bitmap cache; the adapter receives it, so
	 * loadData must run before showStaffList.
	 */
	private ImageLoader imageLoader;
	
	// 搜索框
	private EditText searchEdit;
	// 服务师列表
	private ListView listView;
	private VipEmpAdapter adapter;
	
	// 外部传入变量
	private String cityName, uid, addrName, addr, productId;
	/**
	 * Rebuilt in loadData from the JSON string written by start and sent with each search request.
	 */
	private LatLng latLng;
	// 服务师信息
	ArrayList<JsonVipProductInfo.VipEmp> staffList;
	
	public static void start(BaseActivity context, int requestCode, String cityName, String uid, String addrName, String addr, LatLng latLng,
			String productId) {
		Intent intent = new Intent(context, StaffSelectActivity.class);
		intent.putExtra("KEY_STR_CITY", cityName);
		intent.putExtra("KEY_STR_UID", uid);
		intent.putExtra("KEY_STR_ADDR_NAME", addrName);
		intent.putExtra("KEY_STR_ADDR", addr);
		// The LatLng is stored as a Gson JSON string rather than a typed extra; loadData turns it
		// back with AppUtils.parseLatLng.
		String imput = new Gson().toJson(latLng);
		intent.putExtra("KEY_STR_LATLNG", imput);
		intent.putExtra("KEY_STR_PRODUCT_ID", productId);
		context.launchActivityForResultWithAnim(intent, requestCode, true);
	}
	
	/**
	 * 返回所选服务师并关闭页面
	 */
	void returnResult(String staffCode, String staffName) {
		// The launching Intent is reused as the result, so the caller gets back the extras it
		// passed in plus the chosen staff code and name.
		Intent data = getIntent();
		data.putExtra("KEY_STR_STAFF_CODE", staffCode);
		data.putExtra("KEY_STR_STAFF_NAME", staffName);
		
		setResult(RESULT_OK, data);
		closeWithAnim(true);
	}
	
	// 显示指定服务列表
	void showStaffList(ArrayList<JsonVipProductInfo.VipEmp> infos) {
		// On the first call the given list object itself becomes staffList and backs the adapter.
		// Later calls clear and refill that same list in place and notify the adapter, so the
		// ListView keeps one adapter. For example, a first result of 3 staff followed by a search
		// returning 1 leaves staffList holding exactly that 1 entry.
		if (adapter == null) {
			staffList = infos;
			adapter = new VipEmpAdapter(this, staffList, imageLoader);
			listView.setAdapter(adapter);
		} else {
			if ((adapter != null)) {
				if (staffList != null && !staffList.isEmpty()) {
					staffList.clear();
				}
				staffList.addAll(infos);
				adapter.notifyDataSetChanged();
			}
		}
	}
	
	private void initViews() {
		String url = ApiUrls.buildProductUrl(getTelephone(), productId);
		ApiUrls.addAuthHeaders(httpClient);
		httpClient.get(url, new EmpListCallback(this, url));
	}
	
	private void resetConfiguration() {
		// An empty search box only shows a hint toast; otherwise the typed text is sent with the
		// stored city, address and LatLng, and the response goes to SaveEmpCallback.
		String searchText = searchEdit.getText().toString();
		if (TextUtils.isEmpty(searchText)) {
			showToast(R.string.inputSearchText3);
		} else {
			String empUrl = ApiUrls.buildEmpLocationUrl(getTelephone(), searchText, cityName, uid, addrName, addr, latLng);
			ApiUrls.addAuthHeaders(httpClient);
			httpClient.get(empUrl, new SaveEmpCallback(this, empUrl));
		}
	}
	
	@Override
	public void initParams() {
		setContentView(R.layout.staffselect_activity);
	}
	
	@Override
	public boolean handleBizMessage(Message msg) {
		return false;
	}
	
	@Override
	public void initStatusBar() {
		AppUtils.applyDefaultStatusBar(this);
	}

	@Override
	protected void onDestroy() {
		// Stopping the queue halts dispatch of its pending image requests when the screen goes
		// away.
		if (requestQueue != null) {
			requestQueue.stop();
		}
		super.onDestroy();
	}

	@Override
	public void initListeners() {
		searchEdit = (EditText) findViewById(R.id.searchEdit);
		listView = (ListView) findViewById(R.id.listView);
	}

	@Override
	public void loadData() {
		// The queue and image loader are created before initViews sends its request, so the
		// adapter built from that response already has an image loader.
		requestQueue = Volley.newRequestQueue(this);
		imageLoader = new ImageLoader(requestQueue, new BitmapLruCache());
		
		titleView.setText(R.string.staff_title);
		ViewUtils.showIndentedText(leftView);
		ViewUtils.setTextResourceOnView(rightView, R.string.reset_btn);
		
		Intent intent = getIntent();
		if (intent != null) {
			cityName = intent.getStringExtra("KEY_STR_CITY");
			uid = intent.getStringExtra("KEY_STR_UID");
			addrName = intent.getStringExtra("KEY_STR_ADDR_NAME");
			addr = intent.getStringExtra("KEY_STR_ADDR");
			String input = intent.getStringExtra("KEY_STR_LATLNG");
			latLng = AppUtils.parseLatLng(input);
			productId = intent.getStringExtra("KEY_STR_PRODUCT_ID");
			// addrName, addr and latLng are not checked here. Without city, uid or product id no
			// list is requested, and the list stays empty until a search.
			if (!TextUtils.isEmpty(cityName) && !TextUtils.isEmpty(uid) && !TextUtils.isEmpty(productId)) {
				initViews(); // 加载服务师列表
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
		case R.id.rightView: // 不限
			// An empty code and name are returned as the no-preference choice, closing the screen
			// with RESULT_OK.
			returnResult("", "");
			break;
		case R.id.searchButton: // 搜索
			resetConfiguration();
			
			break;
		}
	}
}
