/*
 * A fresh option object is built on each call, so a caller can adjust it without affecting others.
 */
package com.lanvitro.bluishwhite.helper;

import com.baidu.location.LocationClientOption;
import com.baidu.location.LocationClientOption.LocationMode;

/**
 * 首页定位使用的定位参数。
 */
public class LocationOptions {

	/**
	 * 高精度模式，百度经纬度坐标（bd09ll），每 5 秒定位一次，需要地址信息。
	 */
	public static LocationClientOption getOption() {
		LocationClientOption option = new LocationClientOption();
		option.setLocationMode(LocationMode.Hight_Accuracy);
		option.setCoorType("bd09ll");
		option.setScanSpan(5000);
		option.setIsNeedAddress(true);
		// Device direction is requested as well, and GPS is opened.
		option.setNeedDeviceDirect(true);
		option.setOpenGps(true);
		return option;
	}
}
