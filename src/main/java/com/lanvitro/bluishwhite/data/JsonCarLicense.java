/*
 * Extends BaseResponse with licenseIndex, a list of strings that is read and written through
 * getCarLists and setCarLists.
 */
package com.lanvitro.bluishwhite.data;

import com.lanvitro.bluishwhite.base.BaseResponse;

import java.util.ArrayList;

public class JsonCarLicense extends BaseResponse{
private ArrayList<String> licenseIndex;

public ArrayList<String> getCarLists() {
	return licenseIndex;
}

public void setCarLists(ArrayList<String> carLists) {
	this.licenseIndex = carLists;
}
	
}
