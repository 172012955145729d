/*
 * Extends BaseJson with a list of AptBean entries, read and written through one getter and setter.
 */
package com.lanvitro.bluishwhite.data;

import com.lanvitro.bluishwhite.base.BaseJson;
import com.lanvitro.bluishwhite.data.bean.AptBean;

import java.util.ArrayList;

public class JsonApt extends BaseJson{

	/**
	 * Null until set.
	 */
	private ArrayList<AptBean> productList;

	public ArrayList<AptBean> getProductList() {
		return productList;
	}

	public void setProductList(ArrayList<AptBean> productList) {
		this.productList = productList;
	}
}
