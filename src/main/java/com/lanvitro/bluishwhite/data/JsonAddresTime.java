/*
 * Extends BaseResponse with a timezone list of AddresTimeBean; the setter replaces the list
 * reference and the getter returns that same reference.
 */
package com.lanvitro.bluishwhite.data;

import com.lanvitro.bluishwhite.base.BaseResponse;
import com.lanvitro.bluishwhite.data.bean.AddresTimeBean;

import java.util.ArrayList;

public class JsonAddresTime extends BaseResponse{
private ArrayList<AddresTimeBean> timezone;


public ArrayList<AddresTimeBean> getTimezone() {
	return timezone;
}


public void setTimezone(ArrayList<AddresTimeBean> timezone) {
	this.timezone = timezone;
}
}
