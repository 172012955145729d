/*
 * Shows a paged list of coupons with pull-to-refresh and load-more, plus a code box for redeeming
 * a coupon. Pages of ten are requested with the selection text passed at launch. Callbacks report
 * back as messages: page 0 replaces the list and later pages append to it. When launched with a
 * non-empty selection, the screen shows a cancel row that returns an empty selection, and the
 * empty-list text can be replaced by the given description.
 */
package com.lanvitro.bluishwhite;

import android.content.Intent;
import android.os.Message;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.jingchen.pulltorefresh.PullToRefreshLayout;
import com.lanvitro.bluishwhite.adapter.CouponAdapter;
import com.lanvitro.bluishwhite.base.BaseActivity;
import com.lanvitro.bluishwhite.data.bean.BeanCoupon;
import com.lanvitro.bluishwhite.helper.ApiUrls;
import com.lanvitro.bluishwhite.util.AppUtils;
import com.lanvitro.bluishwhite.util.ViewUtils;

import java.util.ArrayList;

public class CouponActivity extends BaseActivity {
	ArrayList<BeanCoupon> coupons;
	CouponAdapter couponAdapter;
	
	private PullToRefreshLayout refreshLayout;
	private ListView listView;
	private TextView emptyText;
	private TextView cancelText;
	
	EditText codeEdit;
	
	/**
	 * Sent as the search text of every page request. After loadData it is null if the extra was
	 * absent.
	 */
	String selectedData = "";
	
	private String description = "";
	
	/**
	 * True only when the launch passed a non-empty selection; it controls the cancel row and the
	 * empty-list text.
	 */
	boolean hasSelection = false;
	
	public static void launch(BaseActivity context, int requestCode, String selectedData, String description) {
		Intent intent = new Intent(context, CouponActivity.class);
		
		intent.putExtra("KEY_STR_SELECT_DATA", selectedData);
		intent.putExtra("KEY_STR_DESCRIPTION", description);
		context.launchActivityForResultWithAnim(intent, requestCode, true);
	}
	
	/**
	 * The page size is fixed at 10. pageIndex 0 means a fresh list, and the callback receives it
	 * along with the URL.
	 */
	void loadCoupons(String text, int pageIndex) {
		String url = ApiUrls.buildProductPageUrl(getTelephone(), text, pageIndex, 10);
		setLoadingVisible(true);
		
		ApiUrls.addAuthHeaders(httpClient);
		
		httpClient.get(url, new CouponListCallback(this, url, pageIndex));
	}
	
	/**
	 * Unlike loadCoupons, this does not show the loading view.
	 */
	private void redeemCoupon(String text) {
		String url = ApiUrls.buildCouponUrl(getTelephone(), text);
		
		ApiUrls.addAuthHeaders(httpClient);
		
		httpClient.get(url, new CouponExchangeCallback(this, url));
	}
	
	private void setInputVisible(boolean visible) {
		ViewUtils.setVisible(this, R.id.layout_vcode_input, visible);
		
		// The field is cleared both when the box opens and when it closes, so a half-typed code
		// never carries over.
		codeEdit.setText("");		// clear the edit input
		
		if (visible) {
			codeEdit.requestFocus();
		} else {
			codeEdit.clearFocus();
		}
	}

	@Override
	public void initParams() {
		setContentView(R.layout.activity_coupon);
	}
	
	@Override
	public boolean handleBizMessage(Message msg) {
		switch (msg.what) {
		case 1001:
			if (msg.obj != null) {
				@SuppressWarnings("unchecked")
				ArrayList<BeanCoupon> beans = (ArrayList<BeanCoupon>) msg.obj;
				
				if (!beans.isEmpty()) {
					// arg1 holds the page index. Page 0 clears and refills the list and ends the
					// pull-down refresh; any other page appends and ends the load-more. An empty
					// page changes nothing.
					int page = msg.arg1;
					
					if (page == 0) {
						coupons.clear();
					}
					
					coupons.addAll(beans);
					couponAdapter.notifyDataSetChanged();
					
					if (page == 0) {
						refreshLayout.refreshFinish(0);
					} else {
						refreshLayout.loadmoreFinish(0);
					}
					
					emptyText.setVisibility(View.GONE);
				}
			}
			break;
			
		case 1004:
			// Ends the refresh with status 1 instead of the 0 used in the other branches.
			refreshLayout.refreshFinish(1);
			break;
			
		case 1003:
			refreshLayout.loadmoreFinish(0);
			showToast(R.string.tip_no_more);
			break;
			
		case 1002:
			refreshLayout.refreshFinish(0);
			refreshLayout.loadmoreFinish(0);
			
			// The description replaces the empty text only in selection mode, and only when a
			// description was passed.
			if (hasSelection && !TextUtils.isEmpty(description)) {
				emptyText.setText(description);
			}
			
			emptyText.setVisibility(View.VISIBLE);
			break;
			
		default:
			return false;
		}
		
		return true;
	}
	
	@Override
	public void initStatusBar() {
		AppUtils.applyStatusBar(this, R.color.color_background);
	}
	
	@Override
	public void initListeners() {
		refreshLayout = (PullToRefreshLayout) findViewById(R.id.refresh_layout);
		listView = (ListView) findViewById(R.id.listview_coupon);
		emptyText = (TextView) findViewById(R.id.textview_coupon_empty);
		
		cancelText = (TextView) findViewById(R.id.textview_coupon_cancel);
		codeEdit = (EditText) findViewById(R.id.edittext_vcode_input);
	}
	
	@Override
	public void loadData() {
		coupons = new ArrayList<BeanCoupon>();
		
		Intent intent = getIntent();
		
		if (intent != null) {
			selectedData = intent.getStringExtra("KEY_STR_SELECT_DATA");
			
			// TextUtils.isEmpty treats a missing extra (null) the same as an empty string.
			if (!TextUtils.isEmpty(selectedData)) {
				hasSelection = true;
			}
			
			description = intent.getStringExtra("KEY_STR_DESCRIPTION");
		}
		
		titleView.setText(R.string.coupon_title);
		ViewUtils.showIndentedText(leftView);
		
		// This header shifts list positions by one for the item click listener.
		View itemView = LayoutInflater.from(this).inflate(R.layout.list_news_item, null);
		listView.addHeaderView(itemView);
		
		couponAdapter = new CouponAdapter(this, coupons);
		listView.setAdapter(couponAdapter);
		
		if (hasSelection) {
			ViewUtils.setVisible(this, R.id.layout_coupon_cancel, true);
		}
		
		ViewUtils.setTextResourceOnView(rightView, R.string.coupon_exchange_title);
		setLoadingVisible(true);
		
		loadCoupons(selectedData, 0);
	}
	
	@Override
	public void initData() {
		refreshLayout.setOnRefreshListener(new CouponRefreshListener(this));
		listView.setOnItemClickListener(itemClickListener);
		codeEdit.setOnFocusChangeListener(focusChangeListener);
	}
	
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		switch (requestCode) {
		case 1:
			// A successful result for request code 1 empties the list and reloads it from page 0.
			if (resultCode == RESULT_OK) {
				if (couponAdapter != null) {
					if (coupons != null && !coupons.isEmpty()) {
						coupons.clear();
					}
					
					couponAdapter.notifyDataSetChanged();
				}
				
				loadCoupons(selectedData, 0);
			}
			break;

		default:
			super.onActivityResult(requestCode, resultCode, data);
			break;
		}
	}
	
	@Override
	public void onBackPressed() {
		// An open code box is closed before back can leave the screen.
		if (ViewUtils.isVisible(this, R.id.layout_vcode_input)) {
			setInputVisible(false);
		} else {
			super.onBackPressed();
		}
	}
	
	public void onViewClick(View v) {
		switch (v.getId()) {
		case R.id.textview_coupon_cancel:
			// Cancelling returns RESULT_OK with an empty KEY_STR_SELECT_ITEM, unlike back, which
			// goes to the base class.
			Intent intent = getIntent();
			
			intent.putExtra("KEY_STR_SELECT_ITEM", "");
			setResult(RESULT_OK, intent);
			closeWithAnim(true);
			break;
			
		case R.id.textview_right:
			setInputVisible(true);
			break;
			
		case R.id.textview_coupon_cheat:
			WebActivity.start(this, 0, "http://www.service.example/mobile/coupon.html", 
					getString(R.string.cheat_code_title), "", false, "");
			break;
			
		case R.id.button_bind_coupon:
			// The text is read before setInputVisible(false) clears the field.
			String text = ViewUtils.getText(this, R.id.edittext_vcode_input);
			
			if (TextUtils.isEmpty(text)) {
				showToast(R.string.coupon_invalid);
			} else {
				redeemCoupon(text);
				setInputVisible(false);
			}
			break;

		case R.id.textview_left:
			onBackPressed();
			break;
			
		default:
			break;
		}
		
	}
	
	/** Listener for item click  */
	private AdapterView.OnItemClickListener itemClickListener = new CouponItemClickListener(this);
	
	/** Listener for the vcode inputbox */
	private View.OnFocusChangeListener focusChangeListener = new CouponFocusListener(this);
}
