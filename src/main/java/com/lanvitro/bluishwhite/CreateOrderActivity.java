/*
 * Runs a two-stage order screen: it first collects a service order's location, car, time slot,
 * coupon, VIP card, staff and contact details and submits them, then shows the payment stage and
 * pays by balance, by Alipay on a worker thread, or by WeChat through a prepay task. loadData
 * picks the stage: a non-empty order serial in the launching intent skips the form and requests
 * payment or order status, otherwise default info is fetched for the location and product. Child
 * screens return through onActivityResult under request codes 1 to 6, which update defaultInfo or
 * the contact fields and redraw the matching view. Once payment is shown, a worker thread posts
 * message 1001 each second so handleBizMessage re-checks expiry and the countdown, and a
 * registered receiver closes the page when a pay-finish broadcast asks for it.
 */
package com.lanvitro.bluishwhite;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Typeface;
import android.os.Message;
import android.os.SystemClock;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.baidu.mapapi.model.LatLng;
import com.google.gson.Gson;
import com.tencent.mm.sdk.modelpay.PayReq;
import com.tencent.mm.sdk.openapi.IWXAPI;
import com.tencent.mm.sdk.openapi.WXAPIFactory;
import com.lanvitro.bluishwhite.adapter.PayDetailAdapter;
import com.lanvitro.bluishwhite.base.BaseActivity;
import com.lanvitro.bluishwhite.crypto.PayResult;
import com.lanvitro.bluishwhite.data.JsonCreateOrder;
import com.lanvitro.bluishwhite.data.JsonNewOrderDefaultInfo;
import com.lanvitro.bluishwhite.data.JsonPayInfo;
import com.lanvitro.bluishwhite.data.bean.BeanCoupon;
import com.lanvitro.bluishwhite.data.bean.BeanDateSel;
import com.lanvitro.bluishwhite.helper.ApiUrls;
import com.lanvitro.bluishwhite.helper.DeviceLogger;
import com.lanvitro.bluishwhite.helper.PayUtil;
import com.lanvitro.bluishwhite.util.AppUtils;
import com.lanvitro.bluishwhite.util.SpanTextBuilder;
import com.lanvitro.bluishwhite.util.ViewUtils;
import com.lanvitro.bluishwhite.widget.ListViewForScrollView;
import com.lanvitro.bluishwhite.wxapi.HashUtil;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;

// 生成订单页面
public class CreateOrderActivity extends BaseActivity {
	
	/**
	 * Serial of an existing order passed in by start2; loadData treats a non-empty value as
	 * resuming payment for that order instead of building a new one.
	 */
	private String orderSn;
	/**
	 * For both payment views, disabled means selected: selectOtherOption disables the tapped view,
	 * and the create-order click reads zfbPayView being enabled as WeChat being chosen.
	 */
	private TextView zfbPayView;
	private TextView wxPayView;
	

	/**
	 * Static nested receiver holding the activity; loadData registers it for the pay-finish action
	 * and onDestroy unregisters it.
	 */
	public static class PayFinishReceiver extends BroadcastReceiver {
		final CreateOrderActivity activity;
		
		public PayFinishReceiver(CreateOrderActivity activity) {
			this.activity = activity;
		}
		
		@Override
		public void onReceive(Context context, Intent intent) {
			// A null intent or a missing or false flag leaves the page open.
			if (intent != null && intent.getBooleanExtra("KEY_RETURN_2_ORDER_LIST", false)) {
				activity.returnToOrderList();
			}
		}
		
	}
	
	private PayFinishReceiver payFinishReceiver;
	
	/** 定位城市 */
    private String city;
    /** 位置id */
    private String uid;
    /** 地点名 */
    private String addrName;
    /** 地点地址 */
    private String addr;
    /** 经纬度 */
    private LatLng latLng;
    /** 套餐id */
    private String productId;
    
	/**
	 * These contact fields start empty and are overwritten only by the position screen's result
	 * (request code 1); submitOrder falls back to the phone, gender "1" and the located address
	 * while they are empty.
	 */
	private String customerTel = "";  //联系人电话
	private String address = ""; //车辆所在地点
	private String addrNameInput = ""; //车辆所在位置
	private String positionId = "";  //定位id
	private String customerName = "";  //联系人姓名 
	/**
	 * showConfirmDialog maps "1" to male and any other value, including an empty one, to female.
	 */
	private String gender = "";  //联系人性别{1 男 2 女}
	private String customerDesc = "";  //位置信息（车牌照），备注

	private ListViewForScrollView listView;
	
	private PayDetailAdapter payDetailAdapter;

	/**
	 * Shared state: defaultInfo backs the form stage, createOrder carries the order serial read by
	 * every payment request, and payInfo backs the payment stage, expiry check and Alipay order.
	 */
	JsonNewOrderDefaultInfo defaultInfo;
	JsonCreateOrder createOrder;
	JsonPayInfo payInfo;
	
	private String staffCode; // 工号
	private String staffName; // 员工姓名
	
	/**
	 * Read by the poll thread after each sleep; stopPolling clears it to end that thread's loop.
	 */
	boolean polling;
    private Thread pollThread;
    /**
     * Loop that posts one expiry check per second; it checks the flag after sleeping, so a thread
     * stopped during its sleep exits without posting again.
     */
    static class MessagePollRunnable implements Runnable {
    	CreateOrderActivity activity;
    	
    	MessagePollRunnable(CreateOrderActivity activity) {
    		this.activity = activity;
    	}
    	
		@Override
		public void run() {
			try {
				// activity is never cleared, so only a false polling flag or an exception ends the
				// loop.
				while (activity != null) {
					// SystemClock.sleep does not throw on interrupt, so stopPolling's interrupt
					// does not cut this wait short; the thread ends within about a second.
					SystemClock.sleep(1000);
					
					if (!activity.polling) {
						break;
					}
					
					onPoll();
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		
		void onPoll() {
			// Hands the check to messageHandler so checkExpired runs through handleBizMessage case
			// 1001 rather than directly from this worker.
			activity.messageHandler.sendEmptyMessage(1001);
		}
    	
    }
    
    /**
     * payReq and signLog are created in initPayData; prepayResult must hold a prepay_id before
     * buildWxPayRequest reads it.
     */
    PayReq payReq;
    StringBuffer signLog;
    Map<String, String> prepayResult;
    
	final IWXAPI wxApi = WXAPIFactory.createWXAPI(this, null);
    
	/**
	 * Sends the already built and signed payReq, then records status 0 and the order serial in
	 * PayState, with an empty serial when createOrder is null, and broadcasts an order change.
	 */
	final void wxPay() {
		wxApi.registerApp("YOUR_WECHAT_APP_ID");
		// 发起请求，调起微信前去支付
		wxApi.sendReq(payReq);
		
		// 存储刚提交的订单的状态
		PayState.status = 0;
		PayState.orderSn = (createOrder != null) ? createOrder.getOrderSn() : "";
		
		sendOrderChangedBroadcast();
	}
    
    /**
     * Used by the create-order button when no third-party options are shown; needs both
     * createOrder and payInfo, since the URL carries the order serial and the pay serial.
     */
    private void checkPayStatus() {
		String url = ApiUrls.buildCombinePayUrl(getTelephone(), createOrder.getOrderSn(), payInfo.getPaySn());
		setLoadingVisible(true);

		ApiUrls.addAuthHeaders(httpClient);
		httpClient.get(url, new PhotoSubmitCallback(this, url));
	}
	
	/**
	 * Notifies other screens that the order list changed; it runs on every Alipay outcome and
	 * after a WeChat request is sent.
	 */
	final void sendOrderChangedBroadcast() {
		Intent intent = new Intent("ORDER_CHANGE_BOARDCAST");
		intent.putExtra("KEY_ORDER_CHANGED", true);

		sendBroadcast(intent);
	}
	
	/**
	 * Paired with unregisterPayReceiver in onDestroy; the null check there covers a destroy that
	 * happens before loadData registers it.
	 */
	private void registerPayReceiver() {
		payFinishReceiver = new PayFinishReceiver(this);
		IntentFilter intentFilter = new IntentFilter("PAY_FINISH_BOARDCAST");
		registerReceiver(payFinishReceiver, intentFilter);
	}

	private void unregisterPayReceiver() {
		if (payFinishReceiver != null) {
			unregisterReceiver(payFinishReceiver);
		}
	}
    
    /**
     * 判断是否已过期
     */
    private boolean checkExpired() {
    	if (payInfo != null) {
    		// Parsed with the device's default time zone and locale, so the server time is read as
    		// local time.
    		DateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
    		try {
    			Date expireDate = sdf.parse(payInfo.getExpireTime());
    			
        		Date currentDate = new Date();
        		if (currentDate.getTime() > expireDate.getTime()) {
        			return true;
        		}
        		else {
        			long countdown = expireDate.getTime() - currentDate.getTime();
        			showCountdown(countdown);
        			return false;
        		}
			} catch (ParseException e) {
				e.printStackTrace();
			}
    	}
    	
    	return false;
    }
    
    /**
     * Called from bindPayInfo(true); each call starts a new thread, stopped again on expiry or in
     * onDestroy.
     */
    private void startPolling() {
    	polling = true;
    	pollThread = new Thread(new MessagePollRunnable(this));
    	pollThread.start();
    }
    
    private void stopPolling() {
    	polling = false;
    	if (pollThread != null) {
    		pollThread.interrupt();
    	}
    }
	
	/**
	 * Joins each pair as name=value& in list order and appends key= with the API key, so callers
	 * must add the pairs in the order the signature expects; buildWxPayRequest adds them
	 * alphabetically. The joined text is appended to signLog and hashed with HashUtil. signLog
	 * must already exist, which initPayData ensures.
	 */
	private String signParams(List<NameValuePair> params) {
		StringBuilder sb = new StringBuilder();
		
		for (int i = 0; i < params.size(); i++) {
			sb.append(params.get(i).getName());
			sb.append('=');
			sb.append(params.get(i).getValue());
			sb.append('&');
		}
		sb.append("key=");
		sb.append("YOUR_WECHAT_PAY_API_KEY");
		
		signLog.append("sign str\n"+sb.toString()+"\n\n");
		String appSign = HashUtil.hash(sb.toString().getBytes());
		DeviceLogger.logWarning("orion", appSign);
		return appSign;
	}
	
	/**
	 * Disables the tapped pay-type view to mark it selected and re-enables the other;
	 * getPayTypeCode reads this state.
	 */
	private void selectOption(int disableId, int enableId) {
		findViewById(disableId).setEnabled(false);
		findViewById(enableId).setEnabled(true);
	}
	
	/**
	 * 显示倒计时时间
	 * @param countdown
	 */
	private void showCountdown(long countdown) {
		if (countdown < 0) {
			return;
		}
		
		long hour = countdown / 3600000;
		long minute = countdown / 60000 - hour * 60;
		long second = countdown / 1000 - hour * 60 * 60 - minute * 60;
		
		ViewUtils.setText(this, R.id.pay_status, String.format("%s%02d:%02d:%02d", getString(R.string.order_payment_state_saved), hour, minute, second));
	}
	
	/**
	 * 生成订单
	 * @param latLng 经纬度
	 * @param balancePay 余额支付
	 * @param otherPay 第三方支付
	 */
	public static void start2(BaseActivity activity, int requestCode, String city, String uid, String addrName, 
			String addr, LatLng latLng, String productId, String orderSn, String balancePay, String otherPay) {
		Intent intent = new Intent(activity, CreateOrderActivity.class);
		intent.putExtra("KEY_STR_CITY", city);
		intent.putExtra("KEY_STR_UID", uid);
		intent.putExtra("KEY_STR_ADDR_NAME", addrName);
		intent.putExtra("KEY_STR_ADDR", addr);
		intent.putExtra("KEY_STR_LATLNG", new Gson().toJson(latLng));
		intent.putExtra("KEY_STR_PRODUCT_ID", productId);
		intent.putExtra("KEY_STR_ORDER_SN", orderSn);
		intent.putExtra("KEY_STR_BALANCE_PAY", balancePay);
		intent.putExtra("KEY_STR_OTHER_PAY", otherPay);

		if (!TextUtils.isEmpty(orderSn)) {
			activity.launchActivityForResult(intent, requestCode);
		}
		else {
			activity.launchActivityForResultWithAnim(intent, requestCode, true);
		}
	}
	
	
	/**
	 * Writes the contact and address summary into address_summary, whose text submitOrder requires
	 * to be non-empty; an empty mobile falls back to the displayed account phone.
	 */
	private void showConfirmDialog(String name, String gender, String mobile, String addrName) {
		if (TextUtils.isEmpty(mobile)) {
			mobile = getTelephoneDisplay();
		}
		SpannableStringBuilder spans = SpanTextBuilder.buildOrderSummary(this, name, "1".equals(gender) ? R.string.gender_male : R.string.gender_female, mobile, addrName);
		ViewUtils.setSpannableText(this, R.id.address_summary, spans);
	}

	/**
	 * Fetches the default form data for a location and product; runs from loadData and again when
	 * the VIP card screen reports a change.
	 */
	private void requestOrder(String city, String uid, String addrName, String addr, LatLng latLng, String productId) {
		String url = ApiUrls.buildLocationProductUrl(getTelephone(), city, uid, addrName, addr, latLng, productId);
		setLoadingVisible(true);
		
		ApiUrls.addAuthHeaders(httpClient);
		httpClient.get(url, new NewOrderCallback(this, url));
	}

	/**
	 * 检查填充项是否为空，为空时提示
	 */
	private boolean checkFieldEmpty(int viewId, int promptId) {
		boolean isEmpty = false;
		String content = ((TextView)findViewById(viewId)).getText().toString();
		if (TextUtils.isEmpty(content)) {
			showToast(promptId);
			isEmpty = true;
		}
		return isEmpty;
	}

	/**
	 * Same disable-means-selected toggle as selectOption, used for the Alipay and WeChat views.
	 */
	private void selectOtherOption(int disableId, int enableId) {
		findViewById(disableId).setEnabled(false);
		findViewById(enableId).setEnabled(true);
	}
	
	/**
	 * Needs defaultInfo loaded. With no car number it shows a hint and, when launchAfter is true,
	 * opens the car screen under request code 2; that result calls back with false, so the screen
	 * is not reopened in a loop.
	 */
	private void showCarInfo(boolean launchAfter) {
		if (TextUtils.isEmpty(defaultInfo.getCarNo())) {
			ViewUtils.setHintResource(this, R.id.car_numbers, R.string.select_options);
			
			if (launchAfter) {
				CarInfoActivity.launch(this, 2, false);
			}
		}
		else {
			ViewUtils.setText(this, R.id.car_numbers, SpanTextBuilder.joinWithDashes(this, defaultInfo.getCarNo(), defaultInfo.getBrandName(), defaultInfo.getModelName(), defaultInfo.getColor()));
		}
	}
	
	private boolean isNotEmpty(String field) {
		return !TextUtils.isEmpty(field);
	}
	
	/**
	 * Type "1" pays from balance and "2" by other means, matching the flags loadData maps; it
	 * needs createOrder for the serial.
	 */
	void requestOrderWithPayType(String type) {
		String url = ApiUrls.buildPayUrl(getTelephone(), createOrder.getOrderSn(), type);
		setLoadingVisible(true);
		
		ApiUrls.addAuthHeaders(httpClient);
		httpClient.get(url, new PayInfoCallback(this, url));
	}

	/**
	 * Keeps the previous time text when the new one is empty, and hides the payment detail block
	 * on every call.
	 */
	private void showTimezone(boolean launchAfter) {
		if (!TextUtils.isEmpty(defaultInfo.getTimezone())) {
			ViewUtils.setText(this, R.id.timezone, defaultInfo.getTimezone());
		}

		ViewUtils.setVisible(this, R.id.pay_detail_wrapper, false);
	}
	
	/**
	 * 显示订单数据
	 */
	final void bindPayInfo(boolean allowedPay) {
		
		if (allowedPay) {
			titleView.setText(R.string.order_confirm_order);
			ViewUtils.setText(this, R.id.product_name, payInfo.getProductName());
			ViewUtils.setText(this, R.id.product_price, payInfo.getProductPrice());
			
			// The detail adapter is replaced only when the list has entries; an empty or null list
			// keeps whatever adapter was set before.
			if (payInfo.getPayDetail() != null && !payInfo.getPayDetail().isEmpty()) {
				payDetailAdapter = new PayDetailAdapter(this, payInfo.getPayDetail(), R.layout.pay_detail_item);
				listView.setAdapter(payDetailAdapter);
			}
			
			ViewUtils.setSpannableText(this, R.id.pay_order_desc, SpanTextBuilder.buildLabelNewlineSpan(this, R.string.order_order_desc, payInfo.getOrderPriceDesc()));
			
			updatePaymentButtons();
			
			ViewUtils.setText(this, R.id.btn_create_order, new StringBuilder(getString(R.string.order_pay_status))
			.append(" ")
			.append(payInfo.getOrderPriceDesc())
			.toString());
			
			ViewUtils.setVisible(this, R.id.pay_nexter, true);
			ViewUtils.setVisible(this, R.id.confirm_order, false);
			ViewUtils.setVisible(this, R.id.btn_create_order, true);
			
			// The balance block, including its Alipay and WeChat money rows, appears only when a
			// balance pay amount is present.
			if (!TextUtils.isEmpty(payInfo.getBalancePayMoney())) {
				ViewUtils.setText(this, R.id.total_balance, payInfo.getTotalBalance());
				ViewUtils.setText(this, R.id.balance_money, payInfo.getGeneralBalance());
				ViewUtils.setText(this, R.id.deposit, payInfo.getCareBalance());
				
				// 显示余额支付信息
				ViewUtils.setVisible(this, R.id.balance_pay_info_wrapper, true);
				
				if (!TextUtils.isEmpty(payInfo.getZfbPayMoney())) {
					ViewUtils.setText(this, R.id.zfb_pay_money, payInfo.getZfbPayMoney());
					ViewUtils.setVisible(this, R.id.zfb_pay_item, true);
				}
				
				if (!TextUtils.isEmpty(payInfo.getWxPayMoney())) {
					ViewUtils.setText(this, R.id.wx_pay_money, payInfo.getWxPayMoney());
					ViewUtils.setVisible(this, R.id.wx_pay_item, true);
				}
				
			}
			
			startPolling();
		}
		else {
			titleView.setText(R.string.create_order_activity_title);
			ViewUtils.setVisible(this, R.id.confirm_order, true);
			ViewUtils.setVisible(this, R.id.pay_nexter, false);
		}
	}
	
	/**
	 * Used on the resume path so neither the form button nor the submit button shows before
	 * payment info arrives.
	 */
	private void resetConfiguration() {
		ViewUtils.setVisible(this, R.id.confirm_order, false);
		ViewUtils.setVisible(this, R.id.btn_create_order, false);
		ViewUtils.setVisible(this, R.id.title, true);
	}
	
	/**
	 * Returns the launching intent with the switch flag as RESULT_OK, so the caller can move to
	 * its order list.
	 */
	final void returnToOrderList() {
		Intent intent = getIntent();
		intent.putExtra("KEY_SWITCH_ORDER_LIST", true);
		
		setResult(RESULT_OK, intent);
		closeWithAnim(true);
	}
	
	/**
	 * Redraws the whole form from defaultInfo, which must already be loaded; showCarInfo(true) may
	 * immediately open the car screen when no car is on file.
	 */
	final void refreshPage() {
		showConfirmDialog("", "1", getTelephoneDisplay(), city + addrName);
		showCarInfo(true);
		showTimezone(true);
		
		updatePayOptions();
		
		updateCouponView();
		updateVipView();
		updateStaffView();
		
		TextView balancePayView = (TextView)findViewById(R.id.balance_pay);
		balancePayView.setText(SpanTextBuilder.buildTitleValueSpans(this, R.string.order_desc, defaultInfo.getWalletDesc()));
		
		if ("1".equals(defaultInfo.getSupportUrgent())) {
			TextView warranty = (TextView) findViewById(R.id.warranty);
			warranty.setText(defaultInfo.getUrgentDesc());

			// The urgent option starts unselected on each refresh, so getAgreementFlag gives "2"
			// until the user taps it.
			findViewById(R.id.warranty_checker).setSelected(false);
			findViewById(R.id.warranty_toggle).setVisibility(View.VISIBLE);
		} else {
			findViewById(R.id.warranty_toggle).setVisibility(View.GONE);
		}
	}

	/**
	 * When only one pay type is allowed it is disabled (selected) and the other is hidden. When
	 * both or neither are allowed, both stay as they were.
	 */
	private void updatePayOptions() {
		boolean balancePay = "1".equals(defaultInfo.getPayType().getBalancePay());
		boolean otherPay = "1".equals(defaultInfo.getPayType().getOtherPay());
		if (balancePay && !otherPay) {
			findViewById(R.id.balance_pay).setEnabled(false);
			ViewUtils.setVisible(this, R.id.pay_type_divider, false);
			ViewUtils.setVisible(this, R.id.other_pay, false);
		}
		else if (!balancePay && otherPay) {
			findViewById(R.id.other_pay).setEnabled(false);
			ViewUtils.setVisible(this, R.id.pay_type_divider, false);
			ViewUtils.setVisible(this, R.id.balance_pay, false);
		}
	}
	
	/**
	 * With a coupon id or a non-empty description the description is shown; only when both are
	 * empty does the not-used text appear.
	 */
	private void updateCouponView() {
		if (AppUtils.hasNonEmptyText(defaultInfo.getCouponId())) {
			ViewUtils.setText(this, R.id.coupon, defaultInfo.getCouponDesc());
		}
		else {
			if (!TextUtils.isEmpty(defaultInfo.getCouponDesc())) {
				ViewUtils.setText(this, R.id.coupon, defaultInfo.getCouponDesc());
			}
			else {
				ViewUtils.setTextResource(this, R.id.coupon, R.string.coupon_not_used);
			}
		}
	}
	
	/**
	 * The arrow becomes INVISIBLE rather than GONE, so the row keeps its layout when VIP selection
	 * is disabled.
	 */
	private void updateVipView() {
		boolean clickable = "1".equals(defaultInfo.getVipClick());
		ViewUtils.setEnabled(this, R.id.vip_card_wrapper, clickable);
		findViewById(R.id.vip_card_next).setVisibility(clickable ? View.VISIBLE : View.INVISIBLE);
		
		if (!TextUtils.isEmpty(defaultInfo.getVipDesc())) {
			ViewUtils.setText(this, R.id.vip_card_info, defaultInfo.getVipDesc());
		}
		else {
			ViewUtils.setText(this, R.id.vip_card_info, "");
		}
	}
	
	/**
	 * The staff name is shown only while a staff code is set; a code with no name passes null to
	 * joinOptional.
	 */
	private void updateStaffView() {
		if (!TextUtils.isEmpty(staffCode)) {
			((TextView) findViewById(R.id.staff_name)).setText(SpanTextBuilder.joinOptional("", staffName));
		} else {
			((TextView) findViewById(R.id.staff_name)).setText("");
		}
	}
	
	/**
	 * balance_pay is disabled when selected, so a selected balance gives "1" and otherwise "2",
	 * matching requestOrderWithPayType's codes.
	 */
	final String getPayTypeCode() {
		if (findViewById(R.id.balance_pay).isEnabled()) {
			return "2";
		} else {
			return "1";
		}
	}
	
	private void toggleAgreement() {
		boolean selected = findViewById(R.id.warranty_checker).isSelected();
		findViewById(R.id.warranty_checker).setSelected(!selected);
	}
	
	/**
	 * "1" when the urgent option is selected, otherwise "2"; sent with the order.
	 */
	private String getAgreementFlag() {
    	return findViewById(R.id.warranty_checker).isSelected() ? "1" : "2";
	}
	
	/**
	 * Alipay, when offered, starts selected (disabled) and WeChat selectable. With only WeChat
	 * offered, WeChat starts selected. Either option makes balance_pay_options visible, which
	 * sends the pay button down the third-party path.
	 */
	private void updatePaymentButtons() {
		boolean hasAlipay = isNotEmpty(payInfo.getZfbPayMoney());
		boolean hasWxPay = isNotEmpty(payInfo.getWxPayMoney());
		
		if (hasAlipay) {
			zfbPayView.setText(SpanTextBuilder.buildTwoLineSpans(this, R.string.alipay_pay_title, R.string.alipay_pay_tips));
			zfbPayView.setEnabled(false);
			
			ViewUtils.setVisible(this, R.id.zfb_wrapper, true);
			ViewUtils.setVisible(this, R.id.balance_pay_options, true);
		}
		
		if (hasWxPay) {
			wxPayView.setText(SpanTextBuilder.buildTwoLineSpans(this, R.string.weixin_pay_title, R.string.weixin_pay_tips));
			
			if (hasAlipay) {
				wxPayView.setEnabled(true);
			}
			else {
				wxPayView.setEnabled(false);
			}
			
			ViewUtils.setVisible(this, R.id.wx_wrapper, true);
			ViewUtils.setVisible(this, R.id.balance_pay_options, true);
		}
	}

	/**
	 * Checks the three required views, then merges defaultInfo with the user's inputs, each
	 * falling back to located values: an empty addrNameInput sends the located addrName.
	 * createOrder is cleared before the request is sent.
	 */
	private void submitOrder() {
		if (checkFieldEmpty(R.id.address_summary, R.string.add_candidate) || 
			checkFieldEmpty(R.id.car_numbers, R.string.car_information) || 
			checkFieldEmpty(R.id.timezone, R.string.server_time)) {
			return;
		}
		
		String carNo = defaultInfo.getCarNo();
    	String brandName = defaultInfo.getBrandName();
    	String modelName = defaultInfo.getModelName();
    	String color = defaultInfo.getColor();
    	String timezoneId = defaultInfo.getTimezoneId();
    	String workDate = defaultInfo.getWorkDate();
    	String customerTel = TextUtils.isEmpty(this.customerTel) ? getTelephone(): this.customerTel; //获取用户电话
    	String gender = TextUtils.isEmpty(this.gender) ? "1" : this.gender; //获取用户性别
    	String city = this.city; //定位城市
    	String uid = this.uid; //位置id
    	String addrName = TextUtils.isEmpty(this.addrNameInput) ? this.addrName : this.addrNameInput; //获取用户车辆所在位置，输入为空时则取定位地址，否则取输入地址
    	String addressDetail = TextUtils.isEmpty(this.address) ? this.addr : this.address; //获取用户车辆所在地点，输入为空时则取定位详细地址，否则取输入详细地址
    	String versionCode = AppUtils.getVersionName(this); // APP版本号
    	String agreeFlag = getAgreementFlag();
    	String couponId = defaultInfo.getCouponId();
    	
    	createOrder = null;
    	
    	// 发起订单
    	String url = ApiUrls.buildSubmitOrderUrl(getTelephone(), carNo, brandName, modelName, color, timezoneId, workDate, customerTel, productId, city, uid, addrName, addressDetail, latLng, gender, agreeFlag, versionCode, positionId, customerName, couponId, customerDesc, staffCode);
		setLoadingVisible(true);
		
		ApiUrls.addAuthHeaders(httpClient);
		httpClient.get(url, new CreateOrderCallback(this, url));
	}

	/**
	 * Resume-path query used when the intent's pay flags do not name exactly one pay type.
	 */
	private void queryOrder() {
		String url = ApiUrls.buildOrderStatusUrl(getTelephone(), createOrder.getOrderSn());
		setLoadingVisible(true);
		
		ApiUrls.addAuthHeaders(httpClient);
		httpClient.get(url, new WalletDescCallback(this, url));
	}
	
	/**
	 * Message 6 makes handleBizMessage run WxPrepayTask.
	 */
	private void sendPayMessage() {
		messageHandler.sendEmptyMessage(6);
	}

	/**
	 * Must run before any WeChat signing, since signParams and buildWxPayRequest write to these
	 * objects; loadData calls it first.
	 */
	private void initPayData() {
		payReq = new PayReq();
		signLog = new StringBuffer();
		
		wxApi.registerApp("YOUR_WECHAT_APP_ID");
	}

	/**
	 * Fills payReq from prepayResult and signs it. The six pairs are added in alphabetical key
	 * order because signParams joins them exactly as listed. The timestamp is in seconds and the
	 * nonce is fresh on each call.
	 */
	final void buildWxPayRequest() {
		payReq.appId = "YOUR_WECHAT_APP_ID";
		payReq.partnerId = "YOUR_WECHAT_PARTNER_ID";
    	payReq.prepayId = prepayResult.get("prepay_id");
    	payReq.packageValue = "prepay_id=" + prepayResult.get("prepay_id");
    	payReq.nonceStr = PayUtil.generateNonceStr();
    	payReq.timeStamp = String.valueOf(PayUtil.unixTimeSeconds());
    	
    	// sign
    	List<NameValuePair> signParams = new LinkedList<NameValuePair>();
    	signParams.add(new BasicNameValuePair("appid", payReq.appId));
    	signParams.add(new BasicNameValuePair("noncestr", payReq.nonceStr));
    	signParams.add(new BasicNameValuePair("package", payReq.packageValue));
    	signParams.add(new BasicNameValuePair("partnerid", payReq.partnerId));
    	signParams.add(new BasicNameValuePair("prepayid", payReq.prepayId));
    	signParams.add(new BasicNameValuePair("timestamp", payReq.timeStamp));
    	payReq.sign = signParams(signParams);
        
        signLog.append("sign\n" + payReq.sign + "\n\n");
        DeviceLogger.logWarning("yuebai", signParams.toString());
	}
	
	@Override
	public void initParams() {
		setContentView(R.layout.activity_create_order);
	}
	
	@Override
	public boolean handleBizMessage(Message msg) {
		switch (msg.what) {
		// Code 3 carries the Alipay result string in msg.obj. Success opens the photo-submit
		// screen for the order, which needs createOrder.
		case 3:
			PayResult payResult = new PayResult((String) msg.obj);
			// 支付宝返回此次支付结果及加签，建议对支付宝签名信息拿签约时支付宝提供的公钥做验签
			payResult.parse();
			String resultStatus = payResult.getResultStatus();
			
			// 判断resultStatus 为“9000”则代表支付成功，具体状态码代表含义可参考接口文档
			if (TextUtils.equals(resultStatus, "9000")) {
				PhotoSubmitActivity.start3(this, 0, createOrder.getOrderSn(), true);
			}
			else {
				// 判断resultStatus 为非“9000”则代表可能支付失败
				// “8000”代表支付结果因为支付渠道原因或者系统原因还在等待支付结果确认，最终交易是否成功以服务端异步通知为准（小概率状态）
				if (TextUtils.equals(resultStatus, "8000")) {
					showToast(R.string.pay_confirming);
				}
				else {
					// 其他值就可以判断为支付失败，包括用户主动取消支付，或者系统返回的错误
					showToast(R.string.pay_failed);
				}
			}
		
			// Runs for success, pending and failure alike, so the page always closes back to the
			// order list after an Alipay attempt.
			sendOrderChangedBroadcast();
			returnToOrderList();
			break;
			
		// Code 6 runs the WeChat prepay task.
		case 6:
			new WxPrepayTask(this).execute();
			break;
			
		// Code 1001 is posted by the poll thread.
		case 1001:
			// 检查订单过期
			if (checkExpired()) {
				stopPolling();
			}
			break;

		default:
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
		// Caches the views that bindPayInfo and the click handler read, so this must run before
		// payment info is bound.
		listView = (ListViewForScrollView)findViewById(R.id.listView);
		
		zfbPayView = (TextView)findViewById(R.id.zfb_pay);
		wxPayView = (TextView)findViewById(R.id.wx_pay);
	}

	@Override
	public void loadData() {
		initPayData();
		
		orderSn = "";
		
		String balancePay = "";
		String otherPay = "";
		
		Intent intent = getIntent();
		if (intent != null) {
			city = intent.getStringExtra("KEY_STR_CITY");
			uid = intent.getStringExtra("KEY_STR_UID");
			addrName = intent.getStringExtra("KEY_STR_ADDR_NAME");
			addr = intent.getStringExtra("KEY_STR_ADDR");
			latLng = AppUtils.parseLatLng(intent.getStringExtra("KEY_STR_LATLNG"));
			productId = intent.getStringExtra("KEY_STR_PRODUCT_ID");
			orderSn = intent.getStringExtra("KEY_STR_ORDER_SN");
			balancePay = intent.getStringExtra("KEY_STR_BALANCE_PAY");
			otherPay = intent.getStringExtra("KEY_STR_OTHER_PAY");
		}
		
		if (!TextUtils.isEmpty(orderSn)) {
			ViewUtils.setIndentedText(leftView, R.drawable.close_white);
			titleView.setText(R.string.order_order_save_demand);
			// Builds a local order object carrying the serial so the payment requests and result
			// handling can read it without a submit.
			createOrder = new JsonCreateOrder();
			createOrder.setMsg("ok");
			createOrder.setResult("true");
			createOrder.setNeedPay("1");
			createOrder.setOrderSn(orderSn);
			
			resetConfiguration();			
			// 支付
			if ("1".equals(balancePay) && !"1".equals(otherPay)) {
				requestOrderWithPayType("1");
			}
			else if (!"1".equals(balancePay) && "1".equals(otherPay)) {
				requestOrderWithPayType("2");
			}
			else {
				// 查询订单信息
				queryOrder();
			}
		}
		else {
			ViewUtils.showIndentedText(leftView);
			titleView.setText(R.string.create_order_activity_title);

			if (AppUtils.hasText(city) 
					&& AppUtils.hasContent(addr)
					&& AppUtils.hasValue(productId)) {
				
				// 获取后台默认信息
				requestOrder(city, uid, addrName, addr, latLng, productId);
			}
		}
		
		// Registered in both modes, matching the unregister in onDestroy.
		registerPayReceiver();
		
		// createFromAsset throws when the font asset is missing rather than returning null.
		Typeface face = Typeface.createFromAsset(getAssets(), "fonts/DINAlternateBold.ttf");
		if (face != null) {
			((TextView)findViewById(R.id.total_balance)).setTypeface(face);
			((TextView)findViewById(R.id.balance_money)).setTypeface(face);
			((TextView)findViewById(R.id.deposit)).setTypeface(face);
		}
	}
	
	@Override
	public void initData() {
	}

	/**
	 * Starts an Alipay payment: builds the order text from payInfo's pay serial and Alipay amount,
	 * RSA-signs it through PayUtil, URL-encodes only the signature, appends the signature and sign
	 * type, and runs AlipayPayRunnable on a new thread. Needs payInfo to be loaded.
	 */
	public void initViews() {

		/**
		 * 完整的符合支付宝参数规范的订单信息
		 */
		final String payInfo = PayUtil.buildAlipayOrderInfo(this.payInfo.getPaySn(), getString(R.string.service_format_one), getString(R.string.service_format_two), this.payInfo.getZfbPayMoney());

		// 对订单做签名
		String sign = PayUtil.rsaSign(payInfo);
		// UTF-8 is always supported by Java, so the catch path that keeps the signature unencoded
		// is not reached in practice.
		try {
			// 仅需对sign 做URL编码
			sign = URLEncoder.encode(sign, "UTF-8");
		} catch (UnsupportedEncodingException e) {
			e.printStackTrace();
		}

		// 完整的符合支付宝参数规范的订单信息
		final String pp = payInfo + "&sign=\"" + sign + "\"&" + PayUtil.signTypeParam();
		
		final Runnable payRunnable = new AlipayPayRunnable(this, pp);

		// 在子线程中发起支付
		Thread payThread = new Thread(payRunnable);
		payThread.start();
	
	}
	
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		switch (requestCode) {
		case 2:
			if (resultCode == RESULT_OK && data != null) {
				String carNo = data.getStringExtra("KEY_CAR_INFO_NUMBER");
				String brandName = data.getStringExtra("KEY_CAR_INFO_BRAND");
				String modelName = data.getStringExtra("KEY_CAR_INFO_MODEL");
				String color = data.getStringExtra("KEY_CAR_INFO_COLOR");
				
				// 更新
				defaultInfo.setCarNo(carNo);
				defaultInfo.setBrandName(brandName);
				defaultInfo.setModelName(modelName);
				defaultInfo.setColor(color);
				
				showCarInfo(false);
				
			}
			break;
			
		case 3:
			if (resultCode == RESULT_OK && data != null) {
				// 显示服务时间段
	    		String jsonData = data.getStringExtra("KEY_STR_SELECT_ITEM");
	    		String workData = data.getStringExtra("KEY_STR_WORKDATE");
	    		
	    		if (!TextUtils.isEmpty(jsonData)) {
	    			Gson gson = new Gson();
					BeanDateSel.DateTimeItem bean = gson.fromJson(jsonData, BeanDateSel.DateTimeItem.class);
					if (bean != null) {
						defaultInfo.setTimezoneId(bean.getTimezoneId());
						defaultInfo.setTimezone(bean.getTimezoneDesc());
						defaultInfo.setWorkDate(workData);
						
						showTimezone(false);
					}
				}
			}
			break;
			
		case 4:
			if (resultCode == RESULT_OK && data != null) {
				String jsonData = data.getStringExtra("KEY_STR_SELECT_ITEM");

				// An empty selection leaves bean null, which clears the coupon and switches the
				// VIP text to its no-coupon version.
				BeanCoupon bean = null;
				if (!TextUtils.isEmpty(jsonData)) {
					Gson gson = new Gson();
					bean = gson.fromJson(jsonData, BeanCoupon.class);
				}
				
				if (bean != null) {
					defaultInfo.setCouponId(bean.couponId);
					defaultInfo.setCouponDesc(bean.discountDesc);
					defaultInfo.setVipDesc(bean.vipDesc);
				}
				else {
					// 未选择优惠券
					defaultInfo.setCouponId("");
					defaultInfo.setCouponDesc(getString(R.string.coupon_none_selected));
					defaultInfo.setVipDesc(defaultInfo.getVipDescNoCoupon());
				}
				
				updateCouponView();
				updateVipView();
			}
			break;
			
		case 6:
			if (resultCode == RESULT_OK && data != null) {
				boolean vipCardChanged = data.getBooleanExtra("KEY_VIP_CARD_CHANGED", false);
				
				// Defaults are fetched again only when the VIP card changed and the location and
				// product are still complete.
				if (vipCardChanged && AppUtils.hasText(city) 
						&& AppUtils.hasContent(addr)
						&& AppUtils.hasValue(productId)) {
					
					// 获取后台默认信息
					requestOrder(city, uid, addrName, addr, latLng, productId);
				}
			}
			break;
			
		case 5:
			if (resultCode == RESULT_OK && data != null) {
				staffCode = data.getStringExtra("KEY_STR_STAFF_CODE");
				staffName = data.getStringExtra("KEY_STR_STAFF_NAME");
				
				updateStaffView();
			}
			break;
			
		case 1:
			if (resultCode == RESULT_OK && data != null) {
				customerTel = data.getStringExtra("KEY_STR_CUSTOMER_TEL");
				positionId = data.getStringExtra("KEY_STR_POSITION_ID");
				customerName = data.getStringExtra("KEY_STR_NAME");
				gender = data.getStringExtra("KEY_STR_GENDAR");
				city = data.getStringExtra("KEY_STR_CITY");
				uid = data.getStringExtra("KEY_STR_UID");
				addrNameInput = data.getStringExtra("KEY_STR_ADDR_NAME");
				address = data.getStringExtra("KEY_STR_ADDR");
				latLng = AppUtils.parseLatLng(data.getStringExtra("KEY_STR_LATLNG"));
				customerDesc = data.getStringExtra("KEY_STR_CUSTOMERDESC");
				
				// The summary is redrawn only when a detailed address came back; the other fields
				// are stored either way.
				if (!TextUtils.isEmpty(address)) {
					showConfirmDialog(customerName, gender, customerTel, addrNameInput);
				}
			}
			
			break;
			
		default:
			super.onActivityResult(requestCode, resultCode, data);
			break;
		}
	}
	
	@Override
	public void onBackPressed() {
		if (ViewUtils.isVisible(this, R.id.title) && !ViewUtils.isVisible(this, R.id.pay_nexter)) {
			// 关闭页面
			closeWithDefaultAnim();
		}
		else {
			if (ViewUtils.isVisible(this, R.id.pay_nexter)) {
				returnToOrderList();
			}
			
			super.onBackPressed();
		}
	}
	
	@Override
	protected void onDestroy() {
		unregisterPayReceiver();
		stopPolling();
		
		super.onDestroy();
	}

	/**
	 * Routes taps by view id; each screen opened here uses the request code handled in
	 * onActivityResult.
	 */
	public void onViewClick(View view) {
		switch (view.getId()) {
		case R.id.leftView:
			onBackPressed();
			break;
			
		case R.id.address_summary:
			PositionActivity.start(this, 1, city, uid, addrName, addr, latLng, true);
			break;
			
		case R.id.car_numbers:
			CarInfoActivity.launch(this, 2, false);
			break;
			
		case R.id.timezone_wrapper:
			TimezoneActivity.start(this, 3, city, uid, addrName, addr, latLng);
			break;
			
		case R.id.balance_pay:
			selectOption(R.id.balance_pay, R.id.other_pay);
			break;
			
		case R.id.other_pay:
			selectOption(R.id.other_pay, R.id.balance_pay);
			break;
			
		case R.id.coupon_wrapper:
			CouponActivity.launch(this, 4, productId, ViewUtils.getText(this, R.id.coupon));
			break;
			
		case R.id.vip_card_wrapper:
			VipCardActivity.launch(this, 6, city, uid, addrName, addr, latLng);
			break;
			
		// In the payment stage: if third-party options are shown, an enabled Alipay view means
		// WeChat is chosen, which needs network and location before the prepay message; otherwise
		// Alipay runs. Without those options the payment status is checked. In the form stage it
		// submits the order.
		case R.id.btn_create_order:
			if (ViewUtils.isVisible(this, R.id.pay_nexter)) {
				if (ViewUtils.isVisible(this, R.id.balance_pay_options)) {
					// 支付宝按钮可点击时表示选中了微信支付
					if (zfbPayView.isEnabled()) {
						
						if (!AppUtils.isNetworkReady(this)) {
							showToast(R.string.no_network_connection);
							return;
						}
						
						if (!AppUtils.isLocationReady(this)) {
							showToast(R.string.location_provider_disabled);
							return;
						}
						
						sendPayMessage();
					}
					else {
						initViews();
					}
				}
				else {
					checkPayStatus();
				}
			}
			else {
				// 递交订单
				submitOrder();
			}
			break;
			
		case R.id.warranty_checker:
			toggleAgreement();
			break;
			
		case R.id.balance_pay_btn:
			requestOrderWithPayType("1");
			break;
			
		case R.id.other_pay_btn:
			requestOrderWithPayType("2");
			break;
			
		case R.id.zfb_pay:
			selectOtherOption(R.id.zfb_pay, R.id.wx_pay);
			break;
			
		case R.id.wx_pay:
			selectOtherOption(R.id.wx_pay, R.id.zfb_pay);
			break;
			
		case R.id.staff_name_wrapper:
			StaffSelectActivity.start(this, 5, city, uid, addrName, addr, latLng, productId);
			break;

		default:
			break;
		}
	}

}
