/*
 * Extends BaseResponse with a list of ComAddres kept in the Streets field, which the accessors
 * return and replace as the same reference.
 */
package com.lanvitro.bluishwhite.data;

import com.lanvitro.bluishwhite.base.BaseResponse;
import com.lanvitro.bluishwhite.data.bean.ComAddres;

import java.util.ArrayList;

public class JsonComAddres extends BaseResponse {
	private ArrayList<ComAddres> Streets;

	public ArrayList<ComAddres> getStreets() {
		return Streets;
	}

	public void setStreets(ArrayList<ComAddres> streets) {
		Streets = streets;
	}
	
}
