/*
 * Requests a WeChat Pay prepay order for a TopUpActivity recharge. In the background it builds the
 * order XML from orderId and payParam, both set by RechargeOnlineCallback. It posts the XML to the
 * unified-order endpoint and parses the reply into a map. On the UI thread it dismisses the
 * dialog, appends prepay_id to signLog and stores the map as prepayResult. It then calls
 * buildPayRequest and sendPayRequest.
 */
package com.lanvitro.bluishwhite;

import android.app.ProgressDialog;
import android.os.AsyncTask;

import com.lanvitro.bluishwhite.helper.DeviceLogger;
import com.lanvitro.bluishwhite.helper.PayUtil;
import com.lanvitro.bluishwhite.wxapi.WechatUnifiedOrderRequest;

import java.util.Map;

class WechatPrepayTask extends AsyncTask<Void, Void, Map<String, String>> {
    final TopUpActivity activity;
    private ProgressDialog progressDialog;

    WechatPrepayTask(TopUpActivity activity) {
        this.activity = activity;
    }

    @Override
    protected Map<String, String> doInBackground(Void... params) {
        String orderUrl = String.format(
                "https://api.mch.weixin.qq.com/pay/unifiedorder");

        // Double.parseDouble throws NumberFormatException for a non-numeric amount; "50" becomes
        // 50.0.
        double money = Double.parseDouble(activity.payParam);
        String entity = PayUtil.buildPrepayXml(activity.orderId, money);

        DeviceLogger.logWarning("pay_debug", entity);

        byte[] buf = WechatUnifiedOrderRequest.send(orderUrl, entity);
        String content = new String(buf);
        DeviceLogger.logWarning("pay_debug", content);
        Map<String, String> xml = PayUtil.parseXmlToMap(content);
        return xml;
    }

    @Override
    protected void onCancelled() {
        super.onCancelled();
    }

    @Override
    protected void onPostExecute(Map<String, String> result) {
        onPrepayResult(result);
    }

    @Override
    protected void onPreExecute() {
        // Runs on the UI thread before doInBackground; the dialog is kept so onPrepayResult can
        // dismiss it.
        progressDialog = ProgressDialog.show(activity,
                activity.getString(R.string.app_tip),
                activity.getString(R.string.app_tip));
    }

    protected void onPrepayResult(Map<String, String> result) {
        if (progressDialog != null) {
            progressDialog.dismiss();
        }
        activity.signLog.append("prepay_id\n" + result.get("prepay_id") + "\n\n");
        activity.prepayResult = result;

        // Both calls come after prepayResult is stored, so they see the new map.
        activity.buildPayRequest();
        activity.sendPayRequest();
    }
}
