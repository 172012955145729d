/*
 * Receives the WeChat SDK's result intent, closes at once, and broadcasts to the order screen when
 * a pay response arrives.
 */
package com.lanvitro.bluishwhite.wxapi;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.tencent.mm.sdk.constants.ConstantsAPI;
import com.tencent.mm.sdk.modelbase.BaseResp;
import com.tencent.mm.sdk.openapi.IWXAPIEventHandler;
import com.tencent.mm.sdk.openapi.WXAPIFactory;

/**
 * 微信支付结果回调：支付结束后通知下单页面回到订单列表
 */
public class WXPayEntryActivity extends Activity implements IWXAPIEventHandler {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // handleIntent passes the response to this activity's onResp.
        WXAPIFactory.createWXAPI(this, Constants.APP_ID).handleIntent(getIntent(), this);
        finish();
    }

    @Override
    public void onResp(BaseResp resp) {
        // Every pay response is broadcast, whatever its error code; other response types are
        // ignored.
        if (resp.getType() == ConstantsAPI.COMMAND_PAY_BY_WX) {
            Intent intent = new Intent("PAY_FINISH_BOARDCAST");
            intent.putExtra("KEY_RETURN_2_ORDER_LIST", true);
            sendBroadcast(intent);
        }
    }
}
