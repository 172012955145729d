/*
 * Mutable holder for the inputs of an order: phone numbers, a street id, address lines and car
 * details, all kept as strings.
 */
package com.lanvitro.bluishwhite.data;

public class CreateOrderInfo {

	public String mPhone;
	public String mContactPhone;
	public String mStreetId;

	public String mAddr;
	public String mAddrExt;

	public String mCarNo;
	public String mCarModel;
	public String mCarBrand;
	public String mCarColor;
}
