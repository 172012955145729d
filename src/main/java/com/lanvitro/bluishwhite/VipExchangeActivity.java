/*
 * Lets the user type a VIP card code and sends it as one authorised GET request, together with the
 * address and coordinates the caller passed in, and VipExchangeCallback handles the reply. start
 * packs the caller's city, uid, address name, address and a Gson-serialised LatLng into the
 * intent. loadData reads them back into fields, so exchangeCard relies on loadData having run
 * first. The code field is looked up in initListeners and read only when the exchange button is
 * tapped.
 */
package com.lanvitro.bluishwhite;

import android.content.Intent;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;

import com.baidu.mapapi.model.LatLng;
import com.google.gson.Gson;
import com.lanvitro.bluishwhite.base.BaseActivity;
import com.lanvitro.bluishwhite.helper.ApiUrls;
import com.lanvitro.bluishwhite.util.AppUtils;
import com.lanvitro.bluishwhite.util.ViewUtils;

/**
 * Exchanges a VIP card code. On success VipExchangeCallback returns RESULT_OK with
 * KEY_VIP_CARD_CHANGED.
 */
public class VipExchangeActivity extends BaseActivity {

	private String city;
	private String uid;
	private String addrName;
	private String addr;
	private LatLng latLng;

	private EditText codeEdit;

	public static void start(BaseActivity context, int requestCode, String city, String uid, String addrName,
			String addr, LatLng latLng) {
		Intent intent = new Intent(context, VipExchangeActivity.class);
		intent.putExtra("KEY_STR_CITY", city);
		intent.putExtra("KEY_STR_UID", uid);
		intent.putExtra("KEY_STR_ADDR_NAME", addrName);
		intent.putExtra("KEY_STR_ADDR", addr);
		// LatLng travels as a JSON string and AppUtils.parseLatLng rebuilds it in loadData, so the
		// key must match on both sides.
		intent.putExtra("KEY_STR_LATLNG", new Gson().toJson(latLng));
		context.launchActivityForResultWithAnim(intent, requestCode, true);
	}

	private void exchangeCard() {
		String cardCode = codeEdit.getText().toString().trim();

		// A blank or whitespace-only code such as "  " trims to empty, shows only the hint toast
		// and sends no request.
		if (TextUtils.isEmpty(cardCode)) {
			showToast(R.string.vip_exchange_hint);
		} else {
			String url = ApiUrls.buildCardUrl(getTelephone(), cardCode, city, uid, addrName, addr, latLng);
			setLoadingVisible(true);

			// Headers are added to the shared client right before each request.
			ApiUrls.addAuthHeaders(httpClient);
			httpClient.get(url, new VipExchangeCallback(this, url));
		}
	}

	@Override
	public void initParams() {
		setContentView(R.layout.activity_vip_exchange);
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
		codeEdit = (EditText) findViewById(R.id.editCardCode);
	}

	@Override
	public void loadData() {
		Intent intent = getIntent();
		// Without an intent the fields stay null and go to buildCardUrl as null.
		if (intent != null) {
			city = intent.getStringExtra("KEY_STR_CITY");
			uid = intent.getStringExtra("KEY_STR_UID");
			addrName = intent.getStringExtra("KEY_STR_ADDR_NAME");
			addr = intent.getStringExtra("KEY_STR_ADDR");
			latLng = AppUtils.parseLatLng(intent.getStringExtra("KEY_STR_LATLNG"));
		}

		titleView.setText(R.string.vip_exchange_title);
		ViewUtils.showIndentedText(leftView);
	}

	@Override
	public void initData() {
	}

	public void onViewClick(View v) {
		switch (v.getId()) {
		case R.id.buttonLeft:
			onBackPressed();
			break;

		case R.id.btnExchange:
			exchangeCard();
			break;

		default:
			break;
		}
	}
}
