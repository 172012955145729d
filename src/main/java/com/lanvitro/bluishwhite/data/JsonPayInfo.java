/*
 * Payment info response read only through getters: pay serial, expiry, product name and price, a
 * list of PayDetail items, a price description, and several money and balance amounts, all kept as
 * strings with no arithmetic done here.
 */
package com.lanvitro.bluishwhite.data;

import com.lanvitro.bluishwhite.base.BaseResponse;
import com.lanvitro.bluishwhite.data.bean.PayDetail;

import java.util.ArrayList;

/**
 * 订单支付信息
 */
public class JsonPayInfo extends BaseResponse {

    private String paySn;
    private String expireTime;
    private String productName;
    private String productPrice;
    /**
     * Null when the response has no detail items; the getter returns this list itself.
     */
    private ArrayList<PayDetail> payDetail;
    private String orderPriceDesc;
    private String balancePayMoney;
    /**
     * totalBalance sits beside generalBalance and careBalance; nothing in this class checks that
     * the total equals the sum of the other two.
     */
    private String totalBalance;
    private String generalBalance;
    private String careBalance;
    private String zfbPayMoney;
    private String wxPayMoney;

    public String getPaySn() {
        return paySn;
    }

    public String getExpireTime() {
        return expireTime;
    }

    public String getProductName() {
        return productName;
    }

    public String getProductPrice() {
        return productPrice;
    }

    public ArrayList<PayDetail> getPayDetail() {
        return payDetail;
    }

    public String getOrderPriceDesc() {
        return orderPriceDesc;
    }

    public String getBalancePayMoney() {
        return balancePayMoney;
    }

    public String getTotalBalance() {
        return totalBalance;
    }

    public String getGeneralBalance() {
        return generalBalance;
    }

    public String getCareBalance() {
        return careBalance;
    }

    public String getZfbPayMoney() {
        return zfbPayMoney;
    }

    public String getWxPayMoney() {
        return wxPayMoney;
    }
}
