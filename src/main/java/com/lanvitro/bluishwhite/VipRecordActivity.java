/*
 * Lists the user's VIP cards from an account request and lets a tapped card be bound to a staff
 * member. loadData creates the records list and its adapter, then loadRecords fires the request.
 * showRecords refills that same list in place. records and selectedIndex are package-visible and
 * start empty and at -1. A result with request code 1 uses selectedIndex to find the row and hands
 * it to bindStaff, which updates the row locally before sending the bind request.
 */
package com.lanvitro.bluishwhite;

import android.content.Intent;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.ListView;

import com.lanvitro.bluishwhite.adapter.VipProductAdapter;
import com.lanvitro.bluishwhite.base.BaseActivity;
import com.lanvitro.bluishwhite.data.JsonVipProductList;
import com.lanvitro.bluishwhite.helper.ApiUrls;
import com.lanvitro.bluishwhite.util.AppUtils;
import com.lanvitro.bluishwhite.util.ViewUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * The VIP cards the user bought. A card open for an added staff member ("1") picks one through
 * StaffVipSelectActivity, and the choice is bound to the card.
 */
public class VipRecordActivity extends BaseActivity {

	private ListView recordList;
	private VipProductAdapter recordAdapter;

	/**
	 * Created once in loadData and never replaced, because the adapter keeps this same list.
	 * showRecords and bindStaff change it in place.
	 */
	ArrayList<JsonVipProductList.VipProduct> records;
	/** row whose staff member is being picked */
	int selectedIndex = -1;

	public static void start(BaseActivity context, int requestCode) {
		Intent intent = new Intent(context, VipRecordActivity.class);
		context.launchActivityForResultWithAnim(intent, requestCode, true);
	}

	private void loadRecords() {
		String url = ApiUrls.buildAccountUrl(getTelephone());
		setLoadingVisible(true);

		ApiUrls.addAuthHeaders(httpClient);
		httpClient.get(url, new VipProductListCallback(this, url));
	}

	final void showRecords(List<JsonVipProductList.VipProduct> list) {
		// Clearing first makes a reload replace the rows instead of appending to them. A null list
		// leaves the screen empty.
		records.clear();
		if (list != null) {
			records.addAll(list);
		}
		recordAdapter.notifyDataSetChanged();

		// The empty-text view appears whenever no records remain, including after a null list.
		ViewUtils.setVisible(this, R.id.txtEmpty, records.isEmpty());
	}

	private void bindStaff(JsonVipProductList.VipProduct record, String staffCode, String staffName) {
		// The row shows the chosen staff member at once; the reply only reports a failure.
		record.setEmpName(staffName);
		// Moving the status off "1" means the row no longer reads as open for a staff pick.
		record.setAdditionStatus("2");
		recordAdapter.notifyDataSetChanged();

		String url = ApiUrls.buildVipBindUrl(getTelephone(), record.getVipCardId(), staffCode);
		setLoadingVisible(true);

		ApiUrls.addAuthHeaders(httpClient);
		httpClient.get(url, new VipRecordCallback(this, url));
	}

	@Override
	public void initParams() {
		setContentView(R.layout.activity_vip_record);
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
		recordList = (ListView) findViewById(R.id.recordList);
	}

	@Override
	public void loadData() {
		titleView.setText(R.string.vip_record_title);
		ViewUtils.showIndentedText(leftView);

		// The list and adapter must exist before showRecords or bindStaff touch them, so they are
		// built before loadRecords is called.
		records = new ArrayList<JsonVipProductList.VipProduct>();
		recordAdapter = new VipProductAdapter(this, records);
		recordList.setAdapter(recordAdapter);

		loadRecords();
	}

	@Override
	public void initData() {
		recordList.setOnItemClickListener(new VipRecordItemClickListener(this));
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		switch (requestCode) {
		case 1:
			if (resultCode == RESULT_OK && data != null) {
				String staffCode = data.getStringExtra("KEY_STR_STAFF_CODE");
				// safeGet guards selectedIndex, which may still be -1. A null record skips the
				// binding.
				JsonVipProductList.VipProduct record = AppUtils.safeGet(records, selectedIndex);

				// "不限" returns an empty code, which binds nobody.
				if (record != null && !TextUtils.isEmpty(staffCode)) {
					bindStaff(record, staffCode, data.getStringExtra("KEY_STR_STAFF_NAME"));
				}
			}
			break;

		default:
			// Other request codes fall through to the base handling.
			super.onActivityResult(requestCode, resultCode, data);
			break;
		}
	}

	public void onViewClick(View v) {
		switch (v.getId()) {
		case R.id.buttonLeft:
			onBackPressed();
			break;

		default:
			break;
		}
	}
}
