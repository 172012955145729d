/*
 * Two static fields, shared across the process without any instance.
 */
package com.lanvitro.bluishwhite;

/**
 * 刚提交的微信支付订单的状态
 */
public class PayState {
	public static int status;
	public static String orderSn;
}
