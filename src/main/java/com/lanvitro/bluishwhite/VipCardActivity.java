/*
 * Runs the VIP card purchase screen. loadData reads the caller's location extras, builds the card
 * and rights lists and fetches the card info; showVipInfo refills both lists and hides the pay
 * panel, and showSelectedProduct opens the panel for one card. btnPay calls requestVipPay, which
 * reads the pay type from the two pay buttons at that moment and blocks repeats through
 * payInProgress. Alipay pays in initViews on a worker thread and its result is handled as message
 * 3; message 6 starts VipWechatPrepayTask, and buildPayRequest and sendWxPay fill and send the
 * WeChat request. vipCardChanged collects each outcome that may have changed the card and is
 * returned by returnResult.
 */
package com.lanvitro.bluishwhite;

import android.content.Intent;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;

import com.baidu.mapapi.model.LatLng;
import com.google.gson.Gson;
import com.tencent.mm.sdk.modelpay.PayReq;
import com.tencent.mm.sdk.openapi.IWXAPI;
import com.tencent.mm.sdk.openapi.WXAPIFactory;
import com.lanvitro.bluishwhite.adapter.VipProductInfoAdapter;
import com.lanvitro.bluishwhite.adapter.VipRightAdapter;
import com.lanvitro.bluishwhite.base.BaseActivity;
import com.lanvitro.bluishwhite.crypto.PayResult;
import com.lanvitro.bluishwhite.data.JsonRechargeOnline;
import com.lanvitro.bluishwhite.data.JsonVipProductInfo;
import com.lanvitro.bluishwhite.helper.ApiUrls;
import com.lanvitro.bluishwhite.helper.PayUtil;
import com.lanvitro.bluishwhite.util.AppUtils;
import com.lanvitro.bluishwhite.util.ViewUtils;
import com.lanvitro.bluishwhite.widget.ListViewForScrollView;
import com.lanvitro.bluishwhite.wxapi.Constants;

import java.util.ArrayList;
import java.util.Map;


/**
 * VIP card: shows the cards on sale and their rights, and buys a card by Alipay or WeChat. Always
 * returns RESULT_OK with KEY_VIP_CARD_CHANGED.
 */
public class VipCardActivity extends BaseActivity {

	/**
	 * Location values from the launching intent; they go into the info URL and the pay URL, and
	 * are passed on to the exchange screen.
	 */
	private String city;
	private String uid;
	private String addrName;
	private String addr;
	private LatLng latLng;

	/**
	 * Never assigned in this class; onViewClick reads its staff list for the staff picker and
	 * treats null as no staff.
	 */
	JsonVipProductInfo vipInfo;

	private ListViewForScrollView productListView;
	private ListViewForScrollView rightListView;
	private VipProductInfoAdapter productAdapter;
	private VipRightAdapter rightAdapter;

	/**
	 * Backing list of productAdapter; it is cleared and refilled in place so the adapter keeps the
	 * same reference.
	 */
	ArrayList<JsonVipProductInfo.VipProductList> products;
	private ArrayList<JsonVipProductInfo.VipRightList> rights;
	/**
	 * Null until a card is shown in the pay panel; requestVipPay does nothing while it is null.
	 */
	JsonVipProductInfo.VipProductList selectedProduct;

	/**
	 * Empty until the staff picker (request 3) returns, so the pay URL first carries an empty id.
	 */
	private String staffId = "";

	JsonRechargeOnline rechargeOnline;
	/** paySn of the card being paid */
	String payTradeNo;
	/** price of the card being paid */
	String payMerchantKey;
	/**
	 * Raised by requestVipPay; while it is true, further pay taps return without a request.
	 */
	boolean payInProgress = false;

	private boolean vipCardChanged = false;

	PayReq payReq;
	StringBuffer signLog;
	Map<String, String> prepayResult;

	/**
	 * Created with no app id; registerApp is called in loadData and again before each WeChat send.
	 */
	final IWXAPI wxApi = WXAPIFactory.createWXAPI(this, null);

	public static void launch(BaseActivity context, int requestCode, String city, String uid, String addrName,
			String addr, LatLng latLng) {
		Intent intent = new Intent(context, VipCardActivity.class);
		intent.putExtra("KEY_STR_CITY", city);
		intent.putExtra("KEY_STR_UID", uid);
		intent.putExtra("KEY_STR_ADDR_NAME", addrName);
		intent.putExtra("KEY_STR_ADDR", addr);
		// LatLng travels as a Gson JSON string extra, and loadData turns it back with
		// AppUtils.parseLatLng.
		intent.putExtra("KEY_STR_LATLNG", new Gson().toJson(latLng));
		context.launchActivityForResultWithAnim(intent, requestCode, true);
	}

	private void loadVipInfo() {
		String url = ApiUrls.buildLocationOnlyUrl(getTelephone(), city, uid, addrName, addr, latLng);
		setLoadingVisible(true);

		// Auth headers are put on the shared client before every request.
		ApiUrls.addAuthHeaders(httpClient);
		httpClient.get(url, new VipProductInfoCallback(this, url));
	}

	final void showVipInfo(JsonVipProductInfo info) {
		// info must not be null, though its lists may be; a null list leaves the matching section
		// empty.
		ViewUtils.setText(this, R.id.txtVipDesc, info.vipDesc);

		products.clear();
		if (info.vipProductList != null) {
			products.addAll(info.vipProductList);
		}
		productAdapter.notifyDataSetChanged();

		rights.clear();
		if (info.vipRightList != null) {
			rights.addAll(info.vipRightList);
		}
		rightAdapter.notifyDataSetChanged();
		// The rights section is shown only when the reply has rights; a null or empty vipRightList
		// leaves rightLayout hidden.
		ViewUtils.setVisible(this, R.id.rightLayout, !rights.isEmpty());

		// The cards on sale may have changed, so the pay panel closes.
		showSelectedProduct(false, null);
	}

	/**
	 * true shows the pay panel for product; false only hides it. selectedProduct is kept, since a
	 * pay reply still reads its price.
	 */
	final void showSelectedProduct(boolean show, JsonVipProductInfo.VipProductList product) {
		// show true with a null product falls to the else branch and only hides the panel.
		if (show && product != null) {
			selectedProduct = product;
			ViewUtils.setText(this, R.id.txtSelectedName, product.getName());
			ViewUtils.setText(this, R.id.txtSelectedPrice, product.getPriceDesc());
			ViewUtils.setVisible(this, R.id.payLayout, true);
		} else {
			ViewUtils.setVisible(this, R.id.payLayout, false);
		}
	}

	private void requestVipPay() {
		if (selectedProduct == null || payInProgress) {
			return;
		}

		// The pay type is read at pay time: a selected zfb_pay gives "zhifubao", anything else
		// gives "weixin".
		String payType = ViewUtils.isSelected(this, R.id.zfb_pay) ? "zhifubao" : "weixin";
		String url = ApiUrls.buildVipPayUrl(getTelephone(), selectedProduct.getVipCardId(), payType, staffId,
				city, uid, addrName, addr, latLng);
		// The flag is raised before the request goes out, so a quick second tap is already caught.
		payInProgress = true;
		setLoadingVisible(true);

		ApiUrls.addAuthHeaders(httpClient);
		httpClient.get(url, new VipRechargeCallback(this, url, payType));
	}

	private void selectPayOption(int selectedId, int otherId) {
		ViewUtils.setSelected(this, selectedId, true);
		ViewUtils.setSelected(this, otherId, false);
	}

	/**
	 * Message 6 is answered in handleBizMessage by starting VipWechatPrepayTask.
	 */
	final void postRefreshMessage() {
		messageHandler.sendEmptyMessage(6);
	}

	/**
	 * Starts the Alipay payment of payTradeNo for payMerchantKey.
	 */
	public void initViews() {
		// 完整的符合支付宝参数规范的订单信息
		final String payInfo = PayUtil.buildSignedAlipayOrder(payTradeNo, getString(R.string.vip_pay_subject),
				getString(R.string.vip_pay_body), payMerchantKey);

		// 在子线程中发起支付
		Thread payThread = new Thread(new VipAlipayPayRunnable(this, payInfo));
		// The blocking pay call runs on this thread, and the activity handles an Alipay result as
		// message 3.
		payThread.start();
	}

	final void buildPayRequest() {
		// payReq and signLog come from loadData, and prepayResult must already hold the prepay
		// reply.
		PayUtil.fillPayRequest(payReq, prepayResult, signLog);
	}

	final void sendWxPay() {
		wxApi.registerApp(Constants.APP_ID);
		// 调起微信支付；结果由微信回调，会员卡视为可能已变化
		wxApi.sendReq(payReq);
		vipCardChanged = true;
	}

	private void returnResult() {
		// The launching intent is reused as the result, so the caller gets its own extras back
		// plus KEY_VIP_CARD_CHANGED.
		Intent data = getIntent();
		data.putExtra("KEY_VIP_CARD_CHANGED", vipCardChanged);
		setResult(RESULT_OK, data);
		closeWithAnim(true);
	}

	@Override
	public void initParams() {
		setContentView(R.layout.activity_vip_card);
	}

	@Override
	public boolean handleBizMessage(Message msg) {
		switch (msg.what) {
		case 3:
			// msg.obj is the raw string returned by the Alipay pay call.
			PayResult payResult = new PayResult((String) msg.obj);
			payResult.parse();
			String resultStatus = payResult.getResultStatus();

			// “9000”代表支付成功，“8000”代表支付结果确认中，其他值为支付失败
			if (TextUtils.equals(resultStatus, "9000")) {
				showToast(R.string.vip_pay_success);
				vipCardChanged = true;
				// Reloads the card info, which also closes the pay panel through showVipInfo.
				loadVipInfo();
			} else if (TextUtils.equals(resultStatus, "8000")) {
				showToast(R.string.pay_confirming);
			} else {
				showToast(R.string.pay_failed);
			}
			break;

		case 6:
			new VipWechatPrepayTask(this).execute();
			break;

		default:
			// false tells the caller that this message was not handled here.
			return false;
		}
		return true;
	}

	@Override
	public void initStatusBar() {
		AppUtils.applyDefaultStatusBar(this);
	}

	@Override
	public void initListeners() {
		// loadData fills both lists through these views, so the lookups must come before it.
		productListView = (ListViewForScrollView) findViewById(R.id.productList);
		rightListView = (ListViewForScrollView) findViewById(R.id.rightList);
	}

	@Override
	public void loadData() {
		payReq = new PayReq();
		signLog = new StringBuffer();
		wxApi.registerApp(Constants.APP_ID);

		Intent intent = getIntent();
		// Without an intent the location fields stay null and go into the URLs as such.
		if (intent != null) {
			city = intent.getStringExtra("KEY_STR_CITY");
			uid = intent.getStringExtra("KEY_STR_UID");
			addrName = intent.getStringExtra("KEY_STR_ADDR_NAME");
			addr = intent.getStringExtra("KEY_STR_ADDR");
			latLng = AppUtils.parseLatLng(intent.getStringExtra("KEY_STR_LATLNG"));
		}

		titleView.setText(R.string.vip_card_title);
		ViewUtils.showIndentedText(leftView);
		ViewUtils.setTextResourceOnView(rightView, R.string.vip_exchange_title);

		products = new ArrayList<JsonVipProductInfo.VipProductList>();
		productAdapter = new VipProductInfoAdapter(this, products);
		productListView.setAdapter(productAdapter);

		rights = new ArrayList<JsonVipProductInfo.VipRightList>();
		rightAdapter = new VipRightAdapter(this, rights);
		rightListView.setAdapter(rightAdapter);

		// Alipay is preselected, so a pay with no tap on the buttons uses "zhifubao".
		selectPayOption(R.id.zfb_pay, R.id.wx_pay);

		loadVipInfo();
	}

	@Override
	public void initData() {
		// productAdapter is created in loadData, so this must run after it.
		productAdapter.setListener(new VipCardProductListener(this));
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		switch (requestCode) {
		case 1:
			// 兑换会员卡成功
			if (resultCode == RESULT_OK && data != null && data.getBooleanExtra("KEY_VIP_CARD_CHANGED", false)) {
				vipCardChanged = true;
				loadVipInfo();
			}
			break;

		case 3:
			if (resultCode == RESULT_OK && data != null) {
				// getStringExtra gives null if the picker omits the extra, and that null is then
				// sent with the payment.
				staffId = data.getStringExtra("KEY_STR_STAFF_ID");
				ViewUtils.setText(this, R.id.txtStaffName, data.getStringExtra("KEY_STR_STAFF_NAME"));
			}
			break;

		default:
			// Request 2 from the record screen has no case of its own and lands here.
			super.onActivityResult(requestCode, resultCode, data);
			break;
		}
	}

	@Override
	public void onBackPressed() {
		// An open pay panel is closed before back leaves the activity.
		if (ViewUtils.isVisible(this, R.id.payLayout)) {
			showSelectedProduct(false, null);
		} else {
			// With the panel already hidden, back returns RESULT_OK even when nothing changed.
			returnResult();
		}
	}

	public void onViewClick(View v) {
		switch (v.getId()) {
		case R.id.buttonLeft:
			onBackPressed();
			break;

		case R.id.buttonRight:
			// The exchange screen gets the same location values, and its result comes back as
			// request 1.
			VipExchangeActivity.start(this, 1, city, uid, addrName, addr, latLng);
			break;

		case R.id.recordRow:
			VipRecordActivity.start(this, 2);
			break;

		case R.id.staffRow:
			String emps = "";
			// The picker gets an empty string when there is no info reply or no staff; otherwise
			// it gets the staff list as JSON.
			if (vipInfo != null && vipInfo.empList != null && !vipInfo.empList.isEmpty()) {
				emps = new Gson().toJson(vipInfo.empList);
			}
			StaffVipSelectActivity.start(this, 3, emps);
			break;

		case R.id.zfb_pay:
			selectPayOption(R.id.zfb_pay, R.id.wx_pay);
			break;

		case R.id.wx_pay:
			selectPayOption(R.id.wx_pay, R.id.zfb_pay);
			break;

		case R.id.btnPay:
			requestVipPay();
			break;

		default:
			break;
		}
	}
}
