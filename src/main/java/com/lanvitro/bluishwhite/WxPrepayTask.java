/*
 * Gets a WeChat Pay prepay order in the background for CreateOrderActivity. onPreExecute shows a
 * progress dialog. doInBackground builds an XML body from payInfo's pay serial and amount, posts
 * it to the unified-order endpoint and parses the XML reply into a map. onPostExecute dismisses
 * the dialog, records prepay_id in signLog, stores the map, and calls buildWxPayRequest and then
 * wxPay. activity.payInfo must be set before execute.
 */
package com.lanvitro.bluishwhite;

import android.app.ProgressDialog;
import android.os.AsyncTask;

import com.lanvitro.bluishwhite.helper.DeviceLogger;
import com.lanvitro.bluishwhite.helper.PayUtil;
import com.lanvitro.bluishwhite.wxapi.WechatUnifiedOrderRequest;

import java.util.Map;

class WxPrepayTask extends AsyncTask<Void, Void, Map<String, String>> {
	final CreateOrderActivity activity;
	private ProgressDialog progressDialog;

	WxPrepayTask(CreateOrderActivity activity) {
		this.activity = activity;
	}

	protected Map<String, String> requestPrepay(Void... voids) {
		String url = String
				.format("https://api.mch.weixin.qq.com/pay/unifiedorder");
		// A numeric string such as "0.01" becomes 0.01. Non-numeric text throws
		// NumberFormatException, and a null amount throws NullPointerException, on the background
		// thread.
		double moneyValue = Double.parseDouble(activity.payInfo
				.getWxPayMoney());
		String entity = PayUtil.buildPrepayXml(activity.payInfo
				.getPaySn(), moneyValue);
		DeviceLogger.logWarning("orion", entity);
		byte[] buf = WechatUnifiedOrderRequest.send(url, entity);
		// Decodes the reply bytes with the platform default charset.
		String content = new String(buf);
		DeviceLogger.logWarning("orion", content);
		Map<String, String> xml = PayUtil.parseXmlToMap(content);
		return xml;
	}

	@Override
	protected void onPostExecute(Map<String, String> result) {
		onPrepayResult(result);
	}

	/**
	 * The dialog is dismissed whether or not the reply has a prepay_id. A missing key appends the
	 * text "null" to signLog.
	 */
	protected void onPrepayResult(Map<String, String> result) {
		if (progressDialog != null)
			progressDialog.dismiss();
		activity.signLog.append("prepay_id\n" + result.get("prepay_id")
				+ "\n\n");
		activity.prepayResult = result;
		// prepayResult is assigned before buildWxPayRequest and wxPay run, so both calls see this
		// reply.
		activity.buildWxPayRequest();
		activity.wxPay();
	}

	@Override
	protected void onPreExecute() {
		// The title and message use the same string resource.
		progressDialog = ProgressDialog
				.show(activity,
						activity.getString(R.string.pay_create_wxpay_dialog_title),
						activity.getString(R.string.pay_create_wxpay_dialog_title));
	}

	@Override
	protected void onCancelled() {
		super.onCancelled();
	}

	@Override
	protected Map<String, String> doInBackground(Void... params) {
		return requestPrepay(params);
	}
}
