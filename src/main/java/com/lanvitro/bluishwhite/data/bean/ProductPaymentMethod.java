package com.lanvitro.bluishwhite.data.bean;

/**
 * 产品支持的支付方式
 */
public class ProductPaymentMethod {

}
