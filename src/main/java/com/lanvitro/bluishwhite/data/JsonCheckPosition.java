/*
 * Extends BaseResponse with a located address: coordinates that default to 0.0, the address text
 * and name, a uid and a city.
 */
package com.lanvitro.bluishwhite.data;

import com.lanvitro.bluishwhite.base.BaseResponse;

public class JsonCheckPosition extends BaseResponse{
	public double longitude = 0.0;
	public double latitude = 0.0;
	public String addressAddr;
	public String addressName;
	public String uid;
	public String city;
}
