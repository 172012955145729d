package com.lanvitro.bluishwhite.utils;

/**
 * The local caches of MyApplication: each *_INFO names a preferences file, the others its keys.
 */
public class Constants {

	public static final String USER_INFO = "user_info";
	public static final String USER_TEL = "user_tel";

	public static final String CACHE_INFO = "cache_info";
	public static final String CACHE_TEL = "cache_tel";
	public static final String CACHE_PREV_PRICE = "cache_prev_price";

	public static final String CAR_INFO = "car_info";
	public static final String CAR_LIST = "car_list";

	public static final String ADDRESS_INFO = "address_info";
	public static final String ADDRESS_LIST = "address_list";

	public static final String ORDER_INFO = "order_info";
	public static final String ORDER = "order";
}
