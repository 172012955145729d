/*
 * Extends BaseResponse with an orderSn and a needPay value, both strings kept in private fields
 * behind getters and setters.
 */
package com.lanvitro.bluishwhite.data;

import com.lanvitro.bluishwhite.base.BaseResponse;

public class JsonCreateOrder extends BaseResponse{
	private String orderSn;

	private String needPay;

	public String getOrderSn() {
		return orderSn;
	}

	public String getNeedPay() {
		return needPay;
	}

	public void setOrderSn(String orderSn) {
		this.orderSn = orderSn;
	}

	public void setNeedPay(String needPay) {
		this.needPay = needPay;
	}

   
}
