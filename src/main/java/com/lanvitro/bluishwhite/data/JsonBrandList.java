/*
 * Extends BaseResponse with a list of BrandList; its accessors are named getStreetList and
 * setStreetList but read and write the brandList field.
 */
package com.lanvitro.bluishwhite.data;

import com.lanvitro.bluishwhite.base.BaseResponse;
import com.lanvitro.bluishwhite.data.bean.BrandList;

import java.util.ArrayList;

public class JsonBrandList  extends BaseResponse{
private ArrayList<BrandList> brandList;

public ArrayList<BrandList> getStreetList() {
	return brandList;
}

public void setStreetList(ArrayList<BrandList> streetList) {
	this.brandList = streetList;
}

	
}
