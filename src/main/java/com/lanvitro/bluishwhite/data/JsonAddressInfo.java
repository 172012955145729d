/*
 * Describes a street through public fields: its id and name, a station id and name, StreetProduct
 * entries, StreetTime lists for today and tomorrow, and a list of addresses.
 */
package com.lanvitro.bluishwhite.data;

import com.lanvitro.bluishwhite.base.BaseResponse;
import com.lanvitro.bluishwhite.data.bean.StreetInfo.StreetProduct;
import com.lanvitro.bluishwhite.data.bean.StreetInfo.StreetTime;

import java.util.ArrayList;

public class JsonAddressInfo extends BaseResponse{
	public String streetId;
	public ArrayList<StreetProduct> productList;
	public String streetName;
	public ArrayList<Address> addressList;
	public ArrayList<StreetTime> today;
	public String station_id;
	public String stationName;
	public ArrayList<StreetTime> tomorrow;
	
	/**
	 * A non-static inner class, so each Address is tied to an enclosing JsonAddressInfo; it holds
	 * addr, name and coordinates.
	 */
	public class Address{
		public String addr;
		public String name;
		public double latitude;
		public double longitude;
	}
	
	
}
