/*
 * Extends BaseResponse with a list of CarBrand in brandList, returned and replaced as the same
 * reference by getBrandLists and setBrandLists.
 */
package com.lanvitro.bluishwhite.data;

import com.lanvitro.bluishwhite.base.BaseResponse;
import com.lanvitro.bluishwhite.data.bean.CarBrand;

import java.util.ArrayList;

public class JsonCarBrand extends BaseResponse{
private ArrayList<CarBrand> brandList;

public ArrayList<CarBrand> getBrandLists() {
	return brandList;
}

public void setBrandLists(ArrayList<CarBrand> brandLists) {
	this.brandList = brandLists;
}
	
}
