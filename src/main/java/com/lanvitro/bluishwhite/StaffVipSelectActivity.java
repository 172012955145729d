/*
 * Shows a VIP staff list handed in by the caller as a JSON string and returns the chosen member's
 * id, code, name and avatar. loadData parses the JSON with Gson into staffList. A non-empty list
 * gets an adapter plus the envelope and footer views, while an empty, missing or unparsable list
 * shows an empty-staff message instead. The search button queries staff by keyword through
 * AssignVipCardCallback, and item clicks or the unlimited button finish through returnResult.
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
import com.google.gson.Gson;
import com.lanvitro.bluishwhite.adapter.VipEmpAdapter;
import com.lanvitro.bluishwhite.base.BaseActivity;
import com.lanvitro.bluishwhite.data.JsonVipProductInfo;
import com.lanvitro.bluishwhite.helper.ApiUrls;
import com.lanvitro.bluishwhite.helper.cache.BitmapLruCache;
import com.lanvitro.bluishwhite.util.AppUtils;
import com.lanvitro.bluishwhite.util.ViewUtils;

import java.lang.reflect.Type;
import java.util.ArrayList;

/**
 * 功能描述：VIP 服务师选择
 */

public class StaffVipSelectActivity extends BaseActivity {
	
	/**
	 * Item clicks are handled by StaffVipSelectItemClickListener, which receives this activity.
	 */
	private AdapterView.OnItemClickListener itemClickListener = new StaffVipSelectItemClickListener(this);
	// 图片加载所需变量
	private RequestQueue requestQueue;
	private ImageLoader imageLoader;
	
	// 搜索框
	private EditText searchEdit;
	// 服务师列表
	private ListView listView;
	private VipEmpAdapter adapter;
		
	// 外部传入变量
	ArrayList<JsonVipProductInfo.VipEmp> staffList;
	
	public static void start(BaseActivity context, int requestCode, String data) {
		Intent intent = new Intent(context, StaffVipSelectActivity.class);
		// The staff list travels as a single JSON string; loadData decodes it with the element
		// type from EmpListTypeToken.
		intent.putExtra("KEY_DATA", data);
		context.launchActivityForResultWithAnim(intent, requestCode, true);
	}
	
	/**
	 * 返回所选服务师并关闭页面
	 */
	void returnResult(String staffId, String staffCode, String staffName, String staffAvatar) {
		// Reusing the launching Intent returns the original KEY_DATA extra along with the four
		// staff extras.
		Intent data = getIntent();
		data.putExtra("KEY_STR_STAFF_ID", staffId);
		data.putExtra("KEY_STR_STAFF_CODE", staffCode);
		data.putExtra("KEY_STR_STAFF_NAME", staffName);
		data.putExtra("KEY_STR_STAFF_AVATAR", staffAvatar);
		setResult(RESULT_OK, data);
		closeWithAnim(true);
	}
	
	private void initViews() {
		String keyword = searchEdit.getText().toString();
		// A blank keyword only shows a hint toast; no request is sent and the loading indicator
		// stays off.
		if (TextUtils.isEmpty(keyword)) {
			showToast(R.string.search_hint);
		} else {
			setLoadingVisible(true);
			String url = ApiUrls.buildEmpUrl(keyword);
			ApiUrls.addAuthHeaders(httpClient);
			// The keyword is handed to the callback along with the url.
			httpClient.get(url, new AssignVipCardCallback(this, url, keyword));
		}
	}
	
	@Override
	public void initParams() {
		setContentView(R.layout.staffvipselect_activity);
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
	public void initListeners() {
		searchEdit = (EditText) findViewById(R.id.vipSearchEdit);
		listView = (ListView) findViewById(R.id.vipListView);
	}

	@Override
	public void loadData() {
		requestQueue = Volley.newRequestQueue(this);
		imageLoader = new ImageLoader(requestQueue, new BitmapLruCache());
		
		titleView.setText(R.string.vipstaff_title);
		ViewUtils.showIndentedText(leftView);
		ViewUtils.setTextResourceOnView(rightView, R.string.reset_btn);
		
		Intent intent = getIntent();
		if (intent != null) {
			String data = intent.getStringExtra("KEY_DATA");
			if (!TextUtils.isEmpty(data)) {
				// Gson needs the full generic type to build VipEmp elements rather than untyped
				// maps, hence the type token.
				Type type = new EmpListTypeToken(this).getType();
				try {
					Gson gson = new Gson();
					staffList = gson.fromJson(data, type);
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
			// For example, a KEY_DATA holding an empty JSON array parses to an empty list and
			// takes the else branch.
			if (staffList != null && !staffList.isEmpty()) {
				adapter = new VipEmpAdapter(this, staffList, imageLoader);
				listView.setAdapter(adapter);
				ViewUtils.setVisible(this, R.id.envelopeView, true);
				ViewUtils.setVisible(this, R.id.vipListFooter, true);
			} else {
				ViewUtils.setTextResource(this, R.id.searchTxt, R.string.emptyNurse);
			}
		}
	}
	
	@Override
	public void initData() {
		listView.setOnItemClickListener(itemClickListener);
	}
	
	@Override
	protected void onDestroy() {
		if (requestQueue != null) {
			requestQueue.stop();
		}
		super.onDestroy();
	}
	
	public void onViewClick(View view) {
		switch (view.getId()) {
		case R.id.leftView: // 返回
			onBackPressed();
			break;
		case R.id.vipUnlimitedButton: // 不限
			// Four empty strings mean no particular staff member was chosen.
			returnResult("", "", "", "");
			break;
		case R.id.searchButton: // 搜索
			initViews();
			break;
		}
	}
}
