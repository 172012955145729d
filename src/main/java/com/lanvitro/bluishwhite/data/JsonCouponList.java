/*
 * Extends BaseResponse with BeanCoupon entries in the coupons field, reached through getCouponList
 * and setCouponList, which share the stored reference.
 */
package com.lanvitro.bluishwhite.data;

import com.lanvitro.bluishwhite.base.BaseResponse;
import com.lanvitro.bluishwhite.data.bean.BeanCoupon;

import java.util.ArrayList;

public class JsonCouponList extends BaseResponse {
	private ArrayList<BeanCoupon> coupons;

	public ArrayList<BeanCoupon> getCouponList() {
		return coupons;
	}

	public void setCouponList(ArrayList<BeanCoupon> coupons) {
		this.coupons = coupons;
	}
	
}
