/*
 * Extends BaseResponse with a street and a station, each given by id and name, and a list of
 * addresses that each hold addr, city and name.
 */
package com.lanvitro.bluishwhite.data;

import com.lanvitro.bluishwhite.base.BaseResponse;

import java.util.ArrayList;

public class JsonAvailableAddress extends BaseResponse
{

	public String streetName;

	public String streetId;

	public String stationId;

	public String stationName;

	public ArrayList<Address> addressList;

	public class Address
	{
		public String addr;

		public String city;

		public String name;
	}

}
