/*
 * Splits a payment into two string amounts, balancePay and otherPay, stored as given.
 */
package com.lanvitro.bluishwhite.data.bean;

/**
 * 支付方式
 */
public class PayType {

    private String balancePay;

    private String otherPay;

    /**
     * Neither amount is summed or checked against the other.
     */
    public String getBalancePay() {
        return balancePay;
    }

    public String getOtherPay() {
        return otherPay;
    }

    public void setBalancePay(String balancePay) {
        this.balancePay = balancePay;
    }

    public void setOtherPay(String otherPay) {
        this.otherPay = otherPay;
    }
}
