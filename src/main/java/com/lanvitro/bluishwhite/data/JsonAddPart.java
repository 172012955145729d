/*
 * Extends BaseResponse with a list of PartBean; the getter returns the stored list itself, so
 * callers share it and can change it.
 */
package com.lanvitro.bluishwhite.data;

import com.lanvitro.bluishwhite.base.BaseResponse;
import com.lanvitro.bluishwhite.data.bean.PartBean;

import java.util.ArrayList;

public class JsonAddPart extends BaseResponse{
	private ArrayList<PartBean> partList;

	public ArrayList<PartBean> getPartList() {
		return partList;
	}

	public void setPartList(ArrayList<PartBean> partList) {
		this.partList = partList;
	}
	
}
