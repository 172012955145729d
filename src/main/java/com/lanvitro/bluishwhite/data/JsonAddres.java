/*
 * Extends BaseResponse with CarAddresBean entries kept in the capitalized field Streets, which the
 * setter replaces and the getter returns.
 */
package com.lanvitro.bluishwhite.data;

import com.lanvitro.bluishwhite.base.BaseResponse;
import com.lanvitro.bluishwhite.data.bean.CarAddresBean;

import java.util.ArrayList;

public class JsonAddres extends BaseResponse {
private ArrayList<CarAddresBean> Streets;

public ArrayList<CarAddresBean> getStreets() {
	return Streets;
}

public void setStreets(ArrayList<CarAddresBean> streets) {
	Streets = streets;
}
	
}
