/*
 * Extends BaseResponse with a list of CarBeanInfo in brandLists; the getter returns the stored
 * list and the setter replaces it outright.
 */
package com.lanvitro.bluishwhite.data;

import com.lanvitro.bluishwhite.base.BaseResponse;
import com.lanvitro.bluishwhite.data.bean.CarBeanInfo;

import java.util.ArrayList;

public class JsonCarBrandResult extends BaseResponse{
private ArrayList<CarBeanInfo> brandLists;

public ArrayList<CarBeanInfo> getBrandLists() {
	return brandLists;
}

public void setBrandLists(ArrayList<CarBeanInfo> brandLists) {
	this.brandLists = brandLists;
}
	
}
