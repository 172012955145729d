/*
 * Runs the wallet top-up screen. loadData reads the caller's location extras, builds the recharge
 * list and starts the wallet fetch; showWalletInfo refills that list from a reply and closes the
 * pay panel, and selectRecharge opens the panel for one row. btnPay calls requestRecharge, and
 * payPending blocks further requests once one is sent. Alipay pays in initViews on a worker thread
 * whose result comes back as message 3; message 6 starts WechatPrepayTask, and buildPayRequest and
 * sendPayRequest fill and send the WeChat request. balanceChanged collects each outcome that may
 * have moved the balance, and returnResult hands it to the caller.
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
import com.lanvitro.bluishwhite.adapter.RechargeAdapter;
import com.lanvitro.bluishwhite.base.BaseActivity;
import com.lanvitro.bluishwhite.crypto.PayResult;
import com.lanvitro.bluishwhite.data.JsonRechargeOnline;
import com.lanvitro.bluishwhite.data.JsonWalletInfo;
import com.lanvitro.bluishwhite.helper.ApiUrls;
import com.lanvitro.bluishwhite.helper.PayUtil;
import com.lanvitro.bluishwhite.util.AppUtils;
import com.lanvitro.bluishwhite.util.ViewUtils;
import com.lanvitro.bluishwhite.widget.ListViewForScrollView;
import com.lanvitro.bluishwhite.wxapi.Constants;

import java.util.ArrayList;
import java.util.Map;


/**
 * Wallet: shows the balances and the recharge options, and tops the balance up by Alipay or
 * WeChat. Returns RESULT_OK with KEY_BALANCE_CHANGED.
 */
public class TopUpActivity extends BaseActivity {

	/**
	 * Location values from the launching intent; they go into both the wallet URL and the recharge
	 * URL.
	 */
	private String city;
	private String uid;
	private String addrName;
	private String addr;
	private LatLng latLng;

	/**
	 * Never assigned in this class; onViewClick reads its VIP staff for the staff picker and
	 * treats null as no staff.
	 */
	JsonWalletInfo walletInfo;

	private ListViewForScrollView rechargeList;
	RechargeAdapter rechargeAdapter;
	/**
	 * Backing list of rechargeAdapter; it is cleared and refilled in place rather than replaced,
	 * so the adapter keeps the same reference.
	 */
	ArrayList<JsonWalletInfo.Recharge> rechargeItems;
	/**
	 * Null until a row is picked; requestRecharge does nothing while it is null.
	 */
	JsonWalletInfo.Recharge selectedRecharge;

	/**
	 * Empty until a staff member is chosen through request 2, so the recharge URL first carries an
	 * empty code.
	 */
	private String staffCode = "";

	JsonRechargeOnline rechargeOnline;
	/** paySn of the recharge being paid */
	String orderId;
	/** amount of the recharge being paid */
	String payParam;
	/**
	 * Raised by requestRecharge; while it is true, further pay taps return without a request.
	 */
	boolean payPending = false;

	/**
	 * Set by Alipay status 9000, by sending the WeChat request, or by a successful redeem (request
	 * 1).
	 */
	private boolean balanceChanged = false;

	PayReq payReq;
	StringBuffer signLog;
	Map<String, String> prepayResult;

	/**
	 * Created with no app id; registerApp is called in loadData and again before each WeChat send.
	 */
	final IWXAPI wxApi = WXAPIFactory.createWXAPI(this, null);

	public static void startTopUp(BaseActivity context, int requestCode, String city, String uid, String addrName,
			String addr, LatLng latLng) {
		Intent intent = new Intent(context, TopUpActivity.class);
		intent.putExtra("KEY_STR_CITY", city);
		intent.putExtra("KEY_STR_UID", uid);
		intent.putExtra("KEY_STR_ADDR_NAME", addrName);
		intent.putExtra("KEY_STR_ADDR", addr);
		// LatLng travels as a Gson JSON string extra, and loadData turns it back with
		// AppUtils.parseLatLng.
		intent.putExtra("KEY_STR_LATLNG", new Gson().toJson(latLng));
		context.launchActivityForResultWithAnim(intent, requestCode, true);
	}

	private void loadWalletInfo() {
		String url = ApiUrls.buildAddressUrl(getTelephone(), city, uid, addrName, addr, latLng);
		setLoadingVisible(true);

		// Auth headers are put on the shared client before every request.
		ApiUrls.addAuthHeaders(httpClient);
		httpClient.get(url, new WalletInfoCallback(this, url));
	}

	/**
	 * info must not be null, though any of its lists may be; a null list adds nothing.
	 */
	final void showWalletInfo(JsonWalletInfo info) {
		ViewUtils.setText(this, R.id.txtMembershipLevel, info.membershipLevel);

		// A null or empty warning hides the line instead of showing blank text.
		boolean hasWarning = !TextUtils.isEmpty(info.warningMsg);
		ViewUtils.setVisible(this, R.id.txtWarning, hasWarning);
		if (hasWarning) {
			ViewUtils.setText(this, R.id.txtWarning, info.warningMsg);
		}

		// Normal options first, then the upgrade options, in one list.
		rechargeItems.clear();
		if (info.normalRechargeList != null) {
			rechargeItems.addAll(info.normalRechargeList);
		}
		if (info.upgradeRechargeList != null) {
			rechargeItems.addAll(info.upgradeRechargeList);
		}
		rechargeAdapter.notifyDataSetChanged();

		// The options may have changed, so the pay panel closes until one is chosen again.
		ViewUtils.setVisible(this, R.id.payLayout, false);
	}

	final void selectRecharge(ArrayList<JsonWalletInfo.Recharge> items, int position) {
		// A null from safeGet leaves the current selection and the panel unchanged.
		JsonWalletInfo.Recharge recharge = AppUtils.safeGet(items, position);
		if (recharge == null) {
			return;
		}

		selectedRecharge = recharge;
		ViewUtils.setText(this, R.id.txtSelectedRecharge, recharge.title);
		ViewUtils.setText(this, R.id.txtSelectedMoney, recharge.moneyDesc);
		ViewUtils.setVisible(this, R.id.payLayout, true);
	}

	private void requestRecharge() {
		if (selectedRecharge == null || payPending) {
			return;
		}

		String url = ApiUrls.buildRechargeUrl(getTelephone(), selectedRecharge.rechargeId, selectedRecharge.rechargeMoney,
				staffCode, city, uid, addrName, addr, latLng);
		// The flag is raised before the request goes out, so a quick second tap is already caught.
		payPending = true;
		setLoadingVisible(true);

		ApiUrls.addAuthHeaders(httpClient);
		httpClient.get(url, new RechargeOnlineCallback(this, url));
	}

	/**
	 * true when Alipay is the chosen pay method, false for WeChat.
	 */
	final boolean resetConfiguration2() {
		// loadData preselects zfb_pay, so this reads true until the user taps WeChat.
		return ViewUtils.isSelected(this, R.id.zfb_pay);
	}

	private void selectPayOption(int selectedId, int otherId) {
		ViewUtils.setSelected(this, selectedId, true);
		ViewUtils.setSelected(this, otherId, false);
	}

	/**
	 * Message 6 is answered in handleBizMessage by starting WechatPrepayTask.
	 */
	final void sendPollMessage() {
		messageHandler.sendEmptyMessage(6);
	}

	/**
	 * Starts the Alipay payment of orderId for payParam.
	 */
	public void initViews() {
		// 完整的符合支付宝参数规范的订单信息
		final String payInfo = PayUtil.buildSignedAlipayOrder(orderId, getString(R.string.topup_pay_subject),
				getString(R.string.topup_pay_body), payParam);

		// 在子线程中发起支付
		Thread payThread = new Thread(new TopUpAlipayPayRunnable(this, payInfo));
		// The blocking pay call runs on this thread; TopUpAlipayPayRunnable posts its result as
		// message 3.
		payThread.start();
	}

	final void buildPayRequest() {
		// payReq and signLog come from loadData, and prepayResult must already hold the prepay
		// reply.
		PayUtil.fillPayRequest(payReq, prepayResult, signLog);
	}

	final void sendPayRequest() {
		wxApi.registerApp(Constants.APP_ID);
		// 调起微信支付；结果由微信回调，余额视为可能已变化
		wxApi.sendReq(payReq);
		balanceChanged = true;
	}

	/**
	 * The launching intent is reused as the result, so the caller gets its own extras back plus
	 * KEY_BALANCE_CHANGED.
	 */
	private void returnResult() {
		Intent data = getIntent();
		data.putExtra("KEY_BALANCE_CHANGED", balanceChanged);
		setResult(RESULT_OK, data);
		closeWithAnim(true);
	}

	@Override
	public void initParams() {
		setContentView(R.layout.activity_top_up);
	}

	@Override
	public boolean handleBizMessage(Message msg) {
		switch (msg.what) {
		case 3:
			// msg.obj is the raw string that PayTask.pay returned in TopUpAlipayPayRunnable.
			PayResult payResult = new PayResult((String) msg.obj);
			payResult.parse();
			String resultStatus = payResult.getResultStatus();

			// “9000”代表支付成功，“8000”代表支付结果确认中，其他值为支付失败
			if (TextUtils.equals(resultStatus, "9000")) {
				showToast(R.string.topup_pay_success);
				balanceChanged = true;
				// Reloads the wallet so the new balance and options are shown.
				loadWalletInfo();
			} else if (TextUtils.equals(resultStatus, "8000")) {
				showToast(R.string.pay_confirming);
			} else {
				showToast(R.string.pay_failed);
			}
			break;

		case 6:
			new WechatPrepayTask(this).execute();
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
		// loadData and initData both use rechargeList, so this lookup must come before them.
		rechargeList = (ListViewForScrollView) findViewById(R.id.rechargeList);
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

		titleView.setText(R.string.wallet_title);
		ViewUtils.showIndentedText(leftView);
		ViewUtils.setTextResourceOnView(rightView, R.string.title_redeem);

		rechargeItems = new ArrayList<JsonWalletInfo.Recharge>();
		rechargeAdapter = new RechargeAdapter(this, rechargeItems);
		rechargeList.setAdapter(rechargeAdapter);

		selectPayOption(R.id.zfb_pay, R.id.wx_pay);

		loadWalletInfo();
	}

	@Override
	public void initData() {
		rechargeList.setOnItemClickListener(new TopUpItemClickListener(this));
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		switch (requestCode) {
		case 1:
			// 充值卡充值成功
			if (resultCode == RESULT_OK) {
				balanceChanged = true;
				loadWalletInfo();
			}
			break;

		case 2:
			if (resultCode == RESULT_OK && data != null) {
				// getStringExtra gives null if the picker omits the extra, and that null is then
				// sent with the recharge.
				staffCode = data.getStringExtra("KEY_STR_STAFF_CODE");
				ViewUtils.setText(this, R.id.txtStaffName, data.getStringExtra("KEY_STR_STAFF_NAME"));
			}
			break;

		default:
			super.onActivityResult(requestCode, resultCode, data);
			break;
		}
	}

	@Override
	public void onBackPressed() {
		// Back always returns RESULT_OK, even when nothing changed.
		returnResult();
	}

	public void onViewClick(View v) {
		switch (v.getId()) {
		case R.id.buttonLeft:
			onBackPressed();
			break;

		case R.id.buttonRight:
			RedeemBalanceActivity.start(this, 1);
			break;

		case R.id.staffRow:
			String emps = "";
			// The picker gets an empty string when there is no wallet reply or no VIP staff;
			// otherwise it gets the staff list as JSON.
			if (walletInfo != null && walletInfo.getVipEmp() != null && !walletInfo.getVipEmp().isEmpty()) {
				emps = new Gson().toJson(walletInfo.getVipEmp());
			}
			StaffVipSelectActivity.start(this, 2, emps);
			break;

		case R.id.zfb_pay:
			selectPayOption(R.id.zfb_pay, R.id.wx_pay);
			break;

		case R.id.wx_pay:
			selectPayOption(R.id.wx_pay, R.id.zfb_pay);
			break;

		case R.id.btnPay:
			requestRecharge();
			break;

		default:
			break;
		}
	}
}
