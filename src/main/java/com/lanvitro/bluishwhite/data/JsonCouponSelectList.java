/*
 * Holds a list of BeanCoupon like JsonCouponList does, but does not extend BaseResponse, so it has
 * no base response fields.
 */
package com.lanvitro.bluishwhite.data;

import com.lanvitro.bluishwhite.data.bean.BeanCoupon;

import java.util.ArrayList;

public class JsonCouponSelectList {
	private ArrayList<BeanCoupon> coupons;

	public ArrayList<BeanCoupon> getCouponList() {
		return coupons;
	}

	public void setCouponList(ArrayList<BeanCoupon> coupons) {
		this.coupons = coupons;
	}
	
}
