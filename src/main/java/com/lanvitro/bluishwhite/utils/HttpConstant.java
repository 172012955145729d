package com.lanvitro.bluishwhite.utils;

/**
 * Endpoints of the screens in ui/, on the API host of ApiUrls (which sets them with its own).
 * Each ends where the first query parameter follows.
 */
public class HttpConstant {

	public static String getAppProduct;
	public static String getProductListV1;
	public static String getCarAll;
	public static String comCarApi;
	public static String comAddresApi;
	public static String getStations;
	public static String getAvailableStreetsV3;
	public static String getStreetPartsV1;
	public static String getAddresItem;

	static {
		setHost("api.carservice.example/v4.0.4");
	}

	public static void setHost(String mbHost) {
		String root = "https://" + mbHost + "/";
		getAppProduct = root + "getAppProduct?";
		getProductListV1 = root + "getProductListV1?";
		getCarAll = root + "getCarAll?";
		comCarApi = root + "comCarApi?";
		comAddresApi = root + "comAddresApi?";
		getStations = root + "getStations?";
		getAvailableStreetsV3 = root + "getAvailableStreetsV3?";
		getStreetPartsV1 = root + "getStreetPartsV1?";
		getAddresItem = root + "getAddresItem?";
	}
}
