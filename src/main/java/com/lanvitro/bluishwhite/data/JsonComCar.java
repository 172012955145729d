/*
 * Extends BaseResponse with carLists, a list of ComCarBean; the getter returns the stored list and
 * the setter replaces it outright.
 */
package com.lanvitro.bluishwhite.data;

import com.lanvitro.bluishwhite.base.BaseResponse;
import com.lanvitro.bluishwhite.data.bean.ComCarBean;

import java.util.ArrayList;

public class JsonComCar extends BaseResponse {
private ArrayList<ComCarBean> carLists;

public ArrayList<ComCarBean> getCarLists() {
	return carLists;
}

public void setCarLists(ArrayList<ComCarBean> carLists) {
	this.carLists = carLists;
}
	
}
