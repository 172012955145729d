/*
 * Holds the server endpoint URLs as mutable static strings and builds GET query strings against
 * them for the rest of the app. setHosts rewrites every endpoint from two hosts and passes the
 * second one to HttpConstant. Every builder reads the fields at call time, so a URL built before
 * setHosts keeps the default host. Each builder copies one endpoint that already ends in '?',
 * appends key=value pairs joined by '&', and returns the string. Location data goes through
 * appendLocation and free text through urlEncode, while phone numbers and ids are appended as
 * given. addAuthHeaders attaches a timestamp and a token derived from it to an AsyncHttpClient.
 */
package com.lanvitro.bluishwhite.helper;

import android.content.Context;
import android.os.Build;
import android.text.TextUtils;

import com.baidu.mapapi.model.LatLng;
import com.lanvitro.bluishwhite.utils.HttpConstant;
import com.loopj.android.http.AsyncHttpClient;
import com.yuebai.encrypt.NativeCalls;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;

public class ApiUrls {

	
	/**
	 * setHosts rebuilds the four endpoints from here through checkVersionUrl from wsHost, and the
	 * two notify URLs are the only plain-http ones.
	 */
	public static String zhifubaoNotifyUrl = "http://api.carservice.example/zhifubao/notify_url";
	public static String weixinNotifyUrl = "http://api.carservice.example/weixin/notify_url";
	public static String reportErrorUrl = "https://api.carservice.example/reportError?";
	public static String checkVersionUrl = "https://api.carservice.example/checkVersion?";
	/**
	 * setHosts rebuilds every endpoint from here on from mbHost. The defaults carry a path segment
	 * after the host that setHosts does not add, so any such prefix has to be part of mbHost.
	 */
	public static String checkSmsUrl = "https://api.carservice.example/v4.0.4/checkSms?";
	public static String refreshMineUrl = "https://api.carservice.example/v4.0.4/refreshMine?";
	public static String accountInfoUrl = "https://api.carservice.example/v4.0.4/getAccountInfo?";
	public static String newOrderDefaultInfoUrl = "https://api.carservice.example/v4.0.4/getNewOrderDefaultInfo?";
	public static String couponsUrl = "https://api.carservice.example/v4.0.4/getCoupons?";
	public static String addCouponUrl = "https://api.carservice.example/v4.0.4/addCoupon?";
	public static String timezoneUrl = "https://api.carservice.example/v4.0.4/getTimezone?";
	public static String userCarsUrl = "https://api.carservice.example/v4.0.4/getUserCars?";
	public static String saveUserCarUrl = "https://api.carservice.example/v4.0.4/saveUserCar?";
	public static String delUserCarUrl = "https://api.carservice.example/v4.0.4/delUserCar?";
	/**
	 * These two lack the trailing '?', and no builder here appends to them; they are only returned
	 * by getApiRoot and getAltApiRoot.
	 */
	public static String carLicenseIndexUrl = "https://api.carservice.example/v4.0.4/getCarLicenseIndex";
	public static String carBrandUrl = "https://api.carservice.example/v4.0.4/getCarBrand";
	public static String empListUrl = "https://api.carservice.example/v4.0.4/getEmpList?";
	public static String saveEmpUrl = "https://api.carservice.example/v4.0.4/saveEmp?";
	public static String payInfoUrl = "https://api.carservice.example/v4.0.4/getPayInfo?";
	public static String walletPayDescUrl = "https://api.carservice.example/v4.0.4/getWalletPayDesc?";
	public static String createOrderUrl = "https://api.carservice.example/v4.0.4/createOrder?";
	public static String userPositionsUrl = "https://api.carservice.example/v4.0.4/getUserPositions?";
	public static String delUserPositionUrl = "https://api.carservice.example/v4.0.4/delUserPosition?";
	public static String availablePositionUrl = "https://api.carservice.example/v4.0.4/getAvailablePosition?";
	public static String saveUserPositionUrl = "https://api.carservice.example/v4.0.4/saveUserPosition?";
	public static String uploadParkingPhotoUrl = "https://api.carservice.example/v4.0.4/uploadParkingPhoto?";
	public static String walletInfoUrl = "https://api.carservice.example/v4.0.4/getWalletInfo?";
	public static String rechargeOnlineUrl = "https://api.carservice.example/v4.0.4/rechargeOnline?";
	public static String indexContentUrl = "https://api.carservice.example/v4.0.4/getIndexContent?";
	public static String sendCheckSmsUrl = "https://api.carservice.example/v4.0.4/sendCheckSms?";
	public static String arrownockAppLogUrl = "https://api.carservice.example/v4.0.4/arrownock_app_log?";
	public static String recommendPositionUrl = "https://api.carservice.example/v4.0.4/getRecommendPosition?";
	public static String availableAddressUrl = "https://api.carservice.example/v4.0.4/getAvailableAddress?";
	public static String checkPositionServiceStatusUrl = "https://api.carservice.example/v4.0.4/checkPositionServiceStatus?";
	public static String scoreLevelsUrl = "https://api.carservice.example/v4.0.4/getScoreLevels?";
	public static String orderScoreUrl = "https://api.carservice.example/v4.0.4/getOrderScore?";
	public static String scoreOrderUrl = "https://api.carservice.example/v4.0.4/scoreOrder?";
	public static String orderDetailUrl = "https://api.carservice.example/v4.0.4/getOrderDetail?";
	public static String cancelOrderUrl = "https://api.carservice.example/v4.0.4/cancelOrder?";
	public static String noticeListUrl = "https://api.carservice.example/v4.0.4/getNoticeList?";
	public static String defaultPositionInfoUrl = "https://api.carservice.example/v4.0.4/getDefaultPositionInfo?";
	public static String settingsStatusUrl = "https://api.carservice.example/v4.0.4/getSettingsStatus?";
	public static String setAccountPhotoUrl = "https://api.carservice.example/v4.0.4/setAccountPhoto?";
	public static String payOrderByBalanceUrl = "https://api.carservice.example/v4.0.4/payOrderByBalance?";
	public static String launchAdUrl = "https://api.carservice.example/v4.0.4/getLaunchAd?";
	public static String userOrdersUrl = "https://api.carservice.example/v4.0.4/getUserOrders?";
	public static String shareOrderUrl = "https://api.carservice.example/v4.0.4/shareOrder?";
	public static String vipProductInfoUrl = "https://api.carservice.example/v4.0.4/getVipProductInfo?";
	public static String vipByCodeUrl = "https://api.carservice.example/v4.0.4/getVipByCode?";
	public static String vipBuyListUrl = "https://api.carservice.example/v4.0.4/getVipBuyList?";
	public static String vipPaySnUrl = "https://api.carservice.example/v4.0.4/getVipPaySn?";
	public static String assignVipCardEmpUrl = "https://api.carservice.example/v4.0.4/assignVipCardEmp?";
	public static String nearContactUrl = "https://api.carservice.example/v4.0.4/getNearContact?";
	public static String shareGetCouponUrl = "https://api.carservice.example/v4.0.4/shareGetCoupon?";
	public static String sendCouponUrl = "https://api.carservice.example/v4.0.4/sendCoupon?";
	public static String additionalVipEmpUrl = "https://api.carservice.example/v4.0.4/additionalVipEmp?";
	public static String redeemBalanceUrl = "https://api.carservice.example/v4.0.4/redeemBalance?";
	public static String checkRedeemCodeUrl = "https://api.carservice.example/v4.0.4/checkRedeemCode?";
	public static String nearbyStreetsUrl = "https://api.carservice.example/v4.0.4/nearbyStreets?";
	public static String streetsByKeywordUrl = "https://api.carservice.example/v4.0.4/streetsByKeyword?";
	public static String streetPageUrl = "https://api.carservice.example/v4.0.4/streetPage?";
	public static String userStreetsUrl = "https://api.carservice.example/v4.0.4/userStreets?";
	public static String updateUserStreetUrl = "https://api.carservice.example/v4.0.4/updateUserStreet?";
	public static String submitStreetAddressUrl = "https://api.carservice.example/v4.0.4/submitStreetAddress?";
	public static String topUpRecordsUrl = "https://api.carservice.example/v4.0.4/topUpRecords?";

	public static void setHosts(String wsHost, String mbHost) {
		zhifubaoNotifyUrl = "http://" + wsHost + "/zhifubao/notify_url";
		weixinNotifyUrl = "http://" + wsHost + "/weixin/notify_url";
		reportErrorUrl = "https://" + wsHost + "/reportError?";
		checkVersionUrl = "https://" + wsHost + "/checkVersion?";
		checkSmsUrl = "https://" + mbHost + "/checkSms?";
		refreshMineUrl = "https://" + mbHost + "/refreshMine?";
		accountInfoUrl = "https://" + mbHost + "/getAccountInfo?";
		newOrderDefaultInfoUrl = "https://" + mbHost + "/getNewOrderDefaultInfo?";
		couponsUrl = "https://" + mbHost + "/getCoupons?";
		addCouponUrl = "https://" + mbHost + "/addCoupon?";
		timezoneUrl = "https://" + mbHost + "/getTimezone?";
		userCarsUrl = "https://" + mbHost + "/getUserCars?";
		saveUserCarUrl = "https://" + mbHost + "/saveUserCar?";
		delUserCarUrl = "https://" + mbHost + "/delUserCar?";
		carLicenseIndexUrl = "https://" + mbHost + "/getCarLicenseIndex";
		carBrandUrl = "https://" + mbHost + "/getCarBrand";
		empListUrl = "https://" + mbHost + "/getEmpList?";
		saveEmpUrl = "https://" + mbHost + "/saveEmp?";
		payInfoUrl = "https://" + mbHost + "/getPayInfo?";
		walletPayDescUrl = "https://" + mbHost + "/getWalletPayDesc?";
		createOrderUrl = "https://" + mbHost + "/createOrder?";
		userPositionsUrl = "https://" + mbHost + "/getUserPositions?";
		delUserPositionUrl = "https://" + mbHost + "/delUserPosition?";
		availablePositionUrl = "https://" + mbHost + "/getAvailablePosition?";
		saveUserPositionUrl = "https://" + mbHost + "/saveUserPosition?";
		uploadParkingPhotoUrl = "https://" + mbHost + "/uploadParkingPhoto?";
		walletInfoUrl = "https://" + mbHost + "/getWalletInfo?";
		rechargeOnlineUrl = "https://" + mbHost + "/rechargeOnline?";
		indexContentUrl = "https://" + mbHost + "/getIndexContent?";
		sendCheckSmsUrl = "https://" + mbHost + "/sendCheckSms?";
		arrownockAppLogUrl = "https://" + mbHost + "/arrownock_app_log?";
		recommendPositionUrl = "https://" + mbHost + "/getRecommendPosition?";
		availableAddressUrl = "https://" + mbHost + "/getAvailableAddress?";
		checkPositionServiceStatusUrl = "https://" + mbHost + "/checkPositionServiceStatus?";
		scoreLevelsUrl = "https://" + mbHost + "/getScoreLevels?";
		orderScoreUrl = "https://" + mbHost + "/getOrderScore?";
		scoreOrderUrl = "https://" + mbHost + "/scoreOrder?";
		orderDetailUrl = "https://" + mbHost + "/getOrderDetail?";
		cancelOrderUrl = "https://" + mbHost + "/cancelOrder?";
		noticeListUrl = "https://" + mbHost + "/getNoticeList?";
		defaultPositionInfoUrl = "https://" + mbHost + "/getDefaultPositionInfo?";
		settingsStatusUrl = "https://" + mbHost + "/getSettingsStatus?";
		setAccountPhotoUrl = "https://" + mbHost + "/setAccountPhoto?";
		payOrderByBalanceUrl = "https://" + mbHost + "/payOrderByBalance?";
		launchAdUrl = "https://" + mbHost + "/getLaunchAd?";
		userOrdersUrl = "https://" + mbHost + "/getUserOrders?";
		shareOrderUrl = "https://" + mbHost + "/shareOrder?";
		vipProductInfoUrl = "https://" + mbHost + "/getVipProductInfo?";
		vipByCodeUrl = "https://" + mbHost + "/getVipByCode?";
		vipBuyListUrl = "https://" + mbHost + "/getVipBuyList?";
		vipPaySnUrl = "https://" + mbHost + "/getVipPaySn?";
		assignVipCardEmpUrl = "https://" + mbHost + "/assignVipCardEmp?";
		nearContactUrl = "https://" + mbHost + "/getNearContact?";
		shareGetCouponUrl = "https://" + mbHost + "/shareGetCoupon?";
		sendCouponUrl = "https://" + mbHost + "/sendCoupon?";
		additionalVipEmpUrl = "https://" + mbHost + "/additionalVipEmp?";
		redeemBalanceUrl = "https://" + mbHost + "/redeemBalance?";
		checkRedeemCodeUrl = "https://" + mbHost + "/checkRedeemCode?";
		nearbyStreetsUrl = "https://" + mbHost + "/nearbyStreets?";
		streetsByKeywordUrl = "https://" + mbHost + "/streetsByKeyword?";
		streetPageUrl = "https://" + mbHost + "/streetPage?";
		userStreetsUrl = "https://" + mbHost + "/userStreets?";
		updateUserStreetUrl = "https://" + mbHost + "/updateUserStreet?";
		submitStreetAddressUrl = "https://" + mbHost + "/submitStreetAddress?";
		topUpRecordsUrl = "https://" + mbHost + "/topUpRecords?";
		HttpConstant.setHost(mbHost);
	}


	/**
	 * Returns the current license-index endpoint, so its host follows the last setHosts call.
	 */
	public static String getApiRoot() {
		return carLicenseIndexUrl;
	}

	/**
	 * Returns the current brand endpoint, which also follows the last setHosts call.
	 */
	public static String getAltApiRoot() {
		return carBrandUrl;
	}

	/**
	 * Computed once at class load, for example "android_11" when Build.VERSION.RELEASE is "11".
	 * Only buildSubmitOrderUrl sends it.
	 */
	private static final String osTag = "android_" + Build.VERSION.RELEASE;

	private static String cachedValue = "";

	private static String toUrl(StringBuilder builder) {
		return builder.toString();
	}

	/**
	 * Appends the location parameters. spliter is "" when the builder still ends in '?' and "&"
	 * when a parameter comes before it. City is always sent and encoded. uid goes in raw, so a
	 * null uid is written as the text "null". Name and address are sent only when non-empty, and
	 * coordinates only when latLng is non-null. Example: "&", "Wuhan", "u1", empty name and
	 * address, (30.5, 114.3) gives "&city=Wuhan&uid=u1&latitude=30.5&longitude=114.3".
	 */
	private static StringBuilder appendLocation(StringBuilder builder, String spliter, String addressCityName, String addressUID,
			String addressName, String addressAddr, LatLng latLng) {
		builder.append(spliter).append("city=").append(urlEncode(addressCityName));
		builder.append("&uid=").append(addressUID);
		if (!TextUtils.isEmpty(addressName)) {
			builder.append("&addressName=").append(urlEncode(addressName));
		}
		if (!TextUtils.isEmpty(addressAddr)) {
			builder.append("&addressAddr=").append(urlEncode(addressAddr));
		}
		if (latLng != null) {
			builder.append("&latitude=").append(latLng.latitude);
			builder.append("&longitude=").append(latLng.longitude);
		}

		return builder;
	}

	/**
	 * Uses UTF-8 form encoding, so spaces become '+': "No 5" gives "No+5". If UTF-8 is reported
	 * unsupported, the stack trace is printed and "%20" is returned instead of the text.
	 */
	public static String urlEncode(String text) {
		String encodeText = "%20";
		try {
			encodeText = URLEncoder.encode(text, "UTF-8");
		} catch (UnsupportedEncodingException e) {
			e.printStackTrace();
		}
		return encodeText;
	}

	/**
	 * 检测服务器版本，不需要经纬度
	 */
	public static String buildAppCheckUrl(String tel, String version) {
		StringBuilder builder = new StringBuilder(checkVersionUrl);
		builder.append("os=android").append("&ver=").append(version);
		// An empty tel leaves only os and ver, for example "...checkVersion?os=android&ver=2.1".
		if (!TextUtils.isEmpty(tel)) {
			builder.append("&tel=").append(tel);
		}
		return builder.toString();
	}

	/**
	 * The time is sent in whole seconds, and the token is computed by NativeCalls from a fixed
	 * label and that same timestamp, so both headers come from one reading of the clock. The
	 * headers are added to the client itself rather than to one request. checkVersion calls this
	 * right before its GET.
	 */
	public static void addAuthHeaders(AsyncHttpClient httpClient) {
		long timestamp = System.currentTimeMillis() / 1000;
		String token = new NativeCalls().EncryptStr("androidClient", timestamp + "");
		httpClient.addHeader("timestamp", timestamp + "");
		httpClient.addHeader("token", token);
	}

	public static String buildVerifyCheckCodeUrl(String verifyTel, String checkCode, String deviceNo) {
		StringBuilder builder = new StringBuilder(checkSmsUrl);
		// verifyTel is skipped when empty, while checkCode and deviceNo are always appended raw.
		if (!TextUtils.isEmpty(verifyTel)) {
			builder.append("verifyTel=").append(verifyTel);
		}
		builder.append("&checkCode=").append(checkCode);
		builder.append("&deviceNo=").append(deviceNo);

		return toUrl(builder);
	}

	/**
	 * Targets saveUserCarUrl. The four car texts are encoded because they can hold spaces or
	 * non-ASCII characters, while tel goes in raw.
	 */
	public static String buildCarUrl(String tel, String carNo, String brandName, String modelName, String color) {
		StringBuilder builder = new StringBuilder(saveUserCarUrl);
		builder.append("tel=").append(tel);
		builder.append("&carNo=").append(urlEncode(carNo));
		builder.append("&brandName=").append(urlEncode(brandName));
		builder.append("&modelName=").append(urlEncode(modelName));
		builder.append("&color=").append(urlEncode(color));

		return builder.toString();
	}

	/**
	 * Same query as buildCarUrl against the same endpoint, plus carId right after tel; carId is
	 * the only difference.
	 */
	public static String buildCarIdUrl(String tel, String carId, String carNo, String brandName, String modelName, String color) {
		StringBuilder builder = new StringBuilder(saveUserCarUrl);
		builder.append("tel=").append(tel);
		builder.append("&carId=").append(carId);
		builder.append("&carNo=").append(urlEncode(carNo));
		builder.append("&brandName=").append(urlEncode(brandName));
		builder.append("&modelName=").append(urlEncode(modelName));
		builder.append("&color=").append(urlEncode(color));

		return builder.toString();
	}

	/**
	 * Queries orderDetailUrl with tel and orderSn, both appended raw.
	 */
	public static String buildOrderUrl(Context context, String tel, String orderSn) {
		StringBuilder builder = new StringBuilder(orderDetailUrl);
		builder.append("tel=").append(tel);
		builder.append("&orderSn=").append(orderSn);

		return toUrl(builder);
	}

	/**
	 * Targets refreshMineUrl. Location follows tel with "&", then ver and os, for example
	 * "tel=138&city=...&uid=...&ver=3.0&os=android".
	 */
	public static String buildVersionUrl(String tel, String version, String addressCityName, String addressUID, String addressName,
			String addressAddr, LatLng latLng) {
		StringBuilder builder = new StringBuilder(refreshMineUrl);
		builder.append("tel=").append(tel);
		appendLocation(builder, "&", addressCityName, addressUID, addressName, addressAddr, latLng);
		builder.append("&ver=").append(version);
		builder.append("&os=android");

		return toUrl(builder);
	}

	/**
	 * Targets payInfoUrl. orderSn and payType are appended raw after tel.
	 */
	public static String buildPayUrl(String tel, String orderSn, String payType) {
		StringBuilder builder = new StringBuilder(payInfoUrl);
		builder.append("tel=").append(tel);
		builder.append("&orderSn=").append(orderSn);
		builder.append("&payType=").append(payType);

		return toUrl(builder);
	}

	/**
	 * Targets checkPositionServiceStatusUrl with location only, so spliter is "" and city becomes
	 * the first parameter.
	 */
	public static String buildNearbyUrl(String addressCityName, String addressUID, String addressText, String addressDetail, LatLng latLng) {
		StringBuilder builder = new StringBuilder(checkPositionServiceStatusUrl);
		appendLocation(builder, "", addressCityName, addressUID, addressText, addressDetail, latLng);

		return toUrl(builder);
	}

	/**
	 * Targets launchAdUrl. tel comes after the location block and only when non-empty.
	 */
	public static String buildNearbyTelUrl(String addressCityName, String addressUID, String addressText, String addressDetail, LatLng latLng,
			String tel) {
		StringBuilder builder = new StringBuilder(launchAdUrl);
		appendLocation(builder, "", addressCityName, addressUID, addressText, addressDetail, latLng);
		if (!TextUtils.isEmpty(tel)) {
			builder.append("&tel=").append(tel);
		}

		return toUrl(builder);
	}

	/**
	 * Targets walletInfoUrl regardless of the name: tel, then the location block.
	 */
	public static String buildAddressUrl(String tel, String addressCity, String addressUID, String addressName, String addressDetailed,
			LatLng latLng) {
		StringBuilder builder = new StringBuilder(walletInfoUrl);
		builder.append("tel=").append(tel);
		appendLocation(builder, "&", addressCity, addressUID, addressName, addressDetailed, latLng);

		return toUrl(builder);
	}

	/**
	 * Targets saveEmpUrl with tel, empCode and then the location block.
	 */
	public static String buildEmpLocationUrl(String tel, String empCode, String addressCity, String addressUID, String addressName,
			String addressDetailed, LatLng latLng) {
		StringBuilder builder = new StringBuilder(saveEmpUrl);
		builder.append("tel=").append(tel);
		builder.append("&empCode=").append(empCode);
		appendLocation(builder, "&", addressCity, addressUID, addressName, addressDetailed, latLng);

		return toUrl(builder);
	}

	/**
	 * Targets vipPaySnUrl. push_tag is sent as empId, only when non-empty, and before the location
	 * block.
	 */
	public static String buildVipPayUrl(String tel, String vipCardId, String payType, String push_tag, String addressCity, String addressUID,
			String addressName, String addressDetailed, LatLng latLng) {
		StringBuilder builder = new StringBuilder(vipPaySnUrl);
		builder.append("tel=").append(tel);
		builder.append("&vipCardId=").append(vipCardId);
		builder.append("&payType=").append(payType);
		if (!TextUtils.isEmpty(push_tag)) {
			builder.append("&empId=").append(push_tag);
		}
		appendLocation(builder, "&", addressCity, addressUID, addressName, addressDetailed, latLng);

		return toUrl(builder);
	}

	/**
	 * Targets walletPayDescUrl with tel and orderSn.
	 */
	public static String buildOrderStatusUrl(String tel, String orderSn) {
		StringBuilder builder = new StringBuilder(walletPayDescUrl);
		builder.append("tel=").append(tel);
		builder.append("&orderSn=").append(orderSn);

		return toUrl(builder);
	}

	/**
	 * Same query as buildRedeemCodeUrl, but against redeemBalanceUrl.
	 */
	public static String buildRedeemUrl(String tel, String redeemCode) {
		StringBuilder builder = new StringBuilder(redeemBalanceUrl);
		builder.append("tel=").append(tel);
		builder.append("&redeemCode=").append(redeemCode);

		return toUrl(builder);
	}

	/**
	 * Targets payOrderByBalanceUrl with combinePayType fixed at 1 and paySn last.
	 */
	public static String buildCombinePayUrl(String tel, String orderSn, String paySn) {
		StringBuilder builder = new StringBuilder(payOrderByBalanceUrl);
		builder.append("tel=").append(tel);
		builder.append("&orderSn=").append(orderSn);
		builder.append("&combinePayType=1&paySn=").append(paySn);

		return toUrl(builder);
	}

	/**
	 * Targets nearContactUrl with location only. buildNearStreetUrl hits the same endpoint with
	 * nearStreetId instead.
	 */
	public static String buildStreetLocationUrl(String addressCity, String addressUID, String addressName, String addressDetailed, LatLng latLng) {
		StringBuilder builder = new StringBuilder(nearContactUrl);
		appendLocation(builder, "", addressCity, addressUID, addressName, addressDetailed, latLng);

		return toUrl(builder);
	}

	/**
	 * Targets vipProductInfoUrl with tel and the location block.
	 */
	public static String buildLocationOnlyUrl(String tel, String addressCity, String addressUID, String addressName, String addressDetailed,
			LatLng latLng) {
		StringBuilder builder = new StringBuilder(vipProductInfoUrl);
		builder.append("tel=").append(tel);
		appendLocation(builder, "&", addressCity, addressUID, addressName, addressDetailed, latLng);

		return toUrl(builder);
	}

	/**
	 * Targets vipByCodeUrl. cardCode is encoded, unlike most codes here.
	 */
	public static String buildCardUrl(String tel, String cardCode, String addressCity, String addressUID, String addressName,
			String addressDetailed, LatLng latLng) {
		StringBuilder builder = new StringBuilder(vipByCodeUrl);
		builder.append("tel=").append(tel);
		builder.append("&cardCode=").append(urlEncode(cardCode));
		appendLocation(builder, "&", addressCity, addressUID, addressName, addressDetailed, latLng);

		return toUrl(builder);
	}

	/**
	 * Targets sendCheckSmsUrl. Unlike buildVerifyCheckCodeUrl, verifyTel is always appended.
	 */
	public static String buildVerifyTelUrl(String verifyTel) {
		StringBuilder builder = new StringBuilder(sendCheckSmsUrl);
		builder.append("verifyTel=").append(verifyTel);

		return toUrl(builder);
	}

	/**
	 * Targets assignVipCardEmpUrl with empCode only and no tel.
	 */
	public static String buildEmpUrl(String empCode) {
		StringBuilder builder = new StringBuilder(assignVipCardEmpUrl);
		builder.append("empCode=").append(empCode);

		return toUrl(builder);
	}

	/**
	 * Targets delUserPositionUrl with tel and positionId.
	 */
	public static String buildPositionUrl(String tel, String positionId) {
		StringBuilder builder = new StringBuilder(delUserPositionUrl);
		builder.append("tel=").append(tel);
		builder.append("&positionId=").append(positionId);

		return toUrl(builder);
	}

	/**
	 * Targets sendCouponUrl. Both phone numbers go in raw.
	 */
	public static String buildCouponShareUrl(String tel, String couponId, String receiverTel) {
		StringBuilder builder = new StringBuilder(sendCouponUrl);
		builder.append("tel=").append(tel);
		builder.append("&couponId=").append(couponId);
		builder.append("&receiverTel=").append(receiverTel);

		return toUrl(builder);
	}

	/**
	 * Targets recommendPositionUrl with tel only.
	 */
	public static String buildProfileUrl(String tel) {
		StringBuilder builder = new StringBuilder(recommendPositionUrl);
		builder.append("tel=").append(tel);

		return toUrl(builder);
	}

	/**
	 * Targets accountInfoUrl. An empty tel returns the bare endpoint ending in '?'.
	 */
	public static String buildTelUrl(String tel) {
		StringBuilder builder = new StringBuilder(accountInfoUrl);
		if (!TextUtils.isEmpty(tel)) {
			builder.append("tel=").append(tel);
		}

		return toUrl(builder);
	}

	/**
	 * Targets orderScoreUrl with tel and orderSn.
	 */
	public static String buildOrderDetailUrl(String tel, String orderSn) {
		StringBuilder builder = new StringBuilder(orderScoreUrl);
		builder.append("tel=").append(tel);
		builder.append("&orderSn=").append(orderSn);

		return toUrl(builder);
	}

	/**
	 * Targets cancelOrderUrl. orderNo is sent as orderSn, and the reason is encoded as
	 * cancelReason.
	 */
	public static String buildCancelOrderUrl(String tel, String orderNo, String reason) {
		StringBuilder builder = new StringBuilder(cancelOrderUrl);
		builder.append("tel=").append(tel);
		builder.append("&orderSn=").append(orderNo);
		builder.append("&cancelReason=").append(urlEncode(reason));

		return toUrl(builder);
	}

	/**
	 * Targets userOrdersUrl. currentCount becomes startPos and perPageCount becomes step, so 10
	 * and 10 give "&startPos=10&step=10".
	 */
	public static String buildPagedUrl(String tel, int currentCount, int perPageCount) {
		StringBuilder builder = new StringBuilder(userOrdersUrl);
		if (!TextUtils.isEmpty(tel)) {
			builder.append("tel=").append(tel);
		}
		builder.append("&startPos=").append(currentCount);
		builder.append("&step=").append(perPageCount);
		builder.append("&sign=").append("YOUR_API_SIGN");

		return toUrl(builder);
	}

	/**
	 * Targets defaultPositionInfoUrl with tel only.
	 */
	public static String buildStatusUrl(String tel) {
		StringBuilder builder = new StringBuilder(defaultPositionInfoUrl);
		builder.append("tel=").append(tel);

		return toUrl(builder);
	}

	/**
	 * Targets scoreLevelsUrl, sending orderNo as orderSn.
	 */
	public static String buildOrderInfoUrl(String tel, String orderNo) {
		StringBuilder builder = new StringBuilder(scoreLevelsUrl);
		builder.append("tel=").append(tel);
		builder.append("&orderSn=").append(orderNo);

		return toUrl(builder);
	}

	/**
	 * Targets additionalVipEmpUrl. push_tag is sent as empCode every time, so an empty value
	 * yields "empCode=".
	 */
	public static String buildVipBindUrl(String tel, String vipCardId, String push_tag) {
		StringBuilder builder = new StringBuilder(additionalVipEmpUrl);
		builder.append("tel=").append(tel);
		builder.append("&vipCardId=").append(vipCardId);
		builder.append("&empCode=").append(push_tag);

		return toUrl(builder);
	}

	/**
	 * Targets vipBuyListUrl with tel only.
	 */
	public static String buildAccountUrl(String tel) {
		StringBuilder builder = new StringBuilder(vipBuyListUrl);
		builder.append("tel=").append(tel);

		return toUrl(builder);
	}

	/**
	 * Targets addCouponUrl. tel is sent only when non-empty, and couponCode is always encoded.
	 */
	public static String buildCouponUrl(String tel, String couponCode) {
		StringBuilder builder = new StringBuilder(addCouponUrl);
		if (!TextUtils.isEmpty(tel)) {
			builder.append("tel=").append(tel);
		}
		builder.append("&couponCode=").append(urlEncode(couponCode));

		return toUrl(builder);
	}

	/**
	 * Targets couponsUrl. productId is added only when non-empty, and startPos and step are always
	 * added.
	 */
	public static String buildProductPageUrl(String tel, String productId, int currentCount, int perPageCount) {
		StringBuilder builder = new StringBuilder(couponsUrl);
		builder.append("tel=").append(tel);
		if (!TextUtils.isEmpty(productId)) {
			builder.append("&productId=").append(productId);
		}
		builder.append("&startPos=").append(currentCount);
		builder.append("&step=").append(perPageCount);

		return toUrl(builder);
	}

	/**
	 * Targets arrownockAppLogUrl. versionName becomes app_ver, versionCode becomes log_from,
	 * app_type and app_os are fixed, and action is encoded as content.
	 */
	public static String buildLogUrl(String tel, String versionName, int versionCode, String action) {
		StringBuilder builder = new StringBuilder(arrownockAppLogUrl);
		builder.append("tel=").append(tel);
		builder.append("&app_ver=").append(versionName);
		builder.append("&log_from=").append(versionCode);
		builder.append("&app_type=1&app_os=android");
		builder.append("&content=").append(urlEncode(action));

		return toUrl(builder);
	}

	/**
	 * Targets settingsStatusUrl with tel, a fixed os and the version as ver.
	 */
	public static String buildUpdateUrl(String tel, String version) {
		StringBuilder builder = new StringBuilder(settingsStatusUrl);
		builder.append("tel=").append(tel);
		builder.append("&os=android&ver=").append(version);

		return toUrl(builder);
	}

	/**
	 * Targets delUserCarUrl with tel and carId.
	 */
	public static String buildCarInfoUrl(String tel, String carId) {
		StringBuilder builder = new StringBuilder(delUserCarUrl);
		builder.append("tel=").append(tel);
		builder.append("&carId=").append(carId);

		return toUrl(builder);
	}

	/**
	 * Parameter names differ from the query keys: timeId becomes timezoneId, contactTel becomes
	 * contactPhone, colorName becomes color, push_tag becomes positionId, tagName becomes name,
	 * and tagCode becomes empCode. Everything up to appVersion is always appended, and the last
	 * five values only when non-empty.
	 */
	public static String buildSubmitOrderUrl(String tel, String carNo, String brandName, String modelName, String colorName, String timeId,
			String workDate, String contactTel, String productId, String addressCityName, String addressUID, String addressName, String addressAddr,
			LatLng latLng, String gendar, String urgentStatus, String version, String push_tag, String tagName, String couponId, String customerDesc,
			String tagCode) {
		StringBuilder builder = new StringBuilder(createOrderUrl);
		builder.append("tel=").append(tel);
		builder.append("&carNo=").append(urlEncode(carNo));
		builder.append("&brandName=").append(urlEncode(brandName));
		builder.append("&modelName=").append(urlEncode(modelName));
		builder.append("&color=").append(urlEncode(colorName));
		builder.append("&timezoneId=").append(timeId);
		builder.append("&workDate=").append(workDate);
		builder.append("&contactPhone=").append(contactTel);
		builder.append("&productId=").append(productId);
		appendLocation(builder, "&", addressCityName, addressUID, addressName, addressAddr, latLng);
		builder.append("&gendar=").append(gendar);
		builder.append("&urgentStatus=").append(urgentStatus);
		// Sends osTag, such as "android_11", where other builders send the plain "android".
		builder.append("&os=").append(osTag);
		builder.append("&appVersion=").append(version);
		if (!TextUtils.isEmpty(push_tag)) {
			builder.append("&positionId=").append(push_tag);
		}
		if (!TextUtils.isEmpty(tagName)) {
			builder.append("&name=").append(urlEncode(tagName));
		}
		if (!TextUtils.isEmpty(couponId)) {
			builder.append("&couponId=").append(couponId);
		}
		if (!TextUtils.isEmpty(customerDesc)) {
			builder.append("&customerDesc=").append(urlEncode(customerDesc));
		}
		if (!TextUtils.isEmpty(tagCode)) {
			builder.append("&empCode=").append(tagCode);
		}

		return toUrl(builder);
	}

	/**
	 * Targets saveUserPositionUrl regardless of the name. desc is sent as name, detail as
	 * description and push_tag as positionId, each only when non-empty.
	 */
	public static String buildCreateOrderUrl(String tel, String contact_tel, String gendar, String addressCityName, String addressUID, String addressName,
			String addressAddr, LatLng latLng, String desc, String detail, String push_tag) {
		StringBuilder builder = new StringBuilder(saveUserPositionUrl);
		builder.append("tel=").append(tel);
		builder.append("&contactTel=").append(contact_tel);
		builder.append("&gendar=").append(gendar);
		appendLocation(builder, "&", addressCityName, addressUID, addressName, addressAddr, latLng);
		if (!TextUtils.isEmpty(desc)) {
			builder.append("&name=").append(urlEncode(desc));
		}
		if (!TextUtils.isEmpty(detail)) {
			builder.append("&description=").append(urlEncode(detail));
		}
		if (!TextUtils.isEmpty(push_tag)) {
			builder.append("&positionId=").append(push_tag);
		}

		return toUrl(builder);
	}

	/**
	 * Targets userPositionsUrl. The millisecond time makes each call's URL differ from the
	 * previous one.
	 */
	public static String buildSyncTimeUrl(String tel) {
		StringBuilder builder = new StringBuilder(userPositionsUrl);
		builder.append("tel=").append(tel);
		builder.append("&time=").append(System.currentTimeMillis());

		return toUrl(builder);
	}

	/**
	 * Targets userCarsUrl, with the same millisecond time parameter as buildSyncTimeUrl.
	 */
	public static String buildTimeUrl(String tel) {
		StringBuilder builder = new StringBuilder(userCarsUrl);
		builder.append("tel=").append(tel);
		builder.append("&time=").append(System.currentTimeMillis());

		return toUrl(builder);
	}

	/**
	 * Targets rechargeOnlineUrl. itemId is sent as rechargeId and itemCode as rechargeMoney, and
	 * recommendTel is sent as empCode only when non-empty.
	 */
	public static String buildRechargeUrl(String tel, String itemId, String itemCode, String recommendTel, String addressCityName, String addressUID,
			String addressName, String addressAddr, LatLng latLng) {
		StringBuilder builder = new StringBuilder(rechargeOnlineUrl);
		builder.append("tel=").append(tel);
		builder.append("&rechargeId=").append(itemId);
		builder.append("&rechargeMoney=").append(itemCode);
		if (!TextUtils.isEmpty(recommendTel)) {
			builder.append("&empCode=").append(recommendTel);
		}
		appendLocation(builder, "&", addressCityName, addressUID, addressName, addressAddr, latLng);

		return toUrl(builder);
	}

	/**
	 * Targets scoreOrderUrl. The three score and tag pairs go in raw, and customerKnow is encoded
	 * as discuss only when non-empty.
	 */
	public static String buildRateOrderUrl(String tel, String orderNo, String levelStar, String levelEvaluate, String speedStar, String speedEvaluate,
			String servicerStar, String servicerEvaluate, String customerKnow) {
		StringBuilder builder = new StringBuilder(scoreOrderUrl);
		builder.append("tel=").append(tel);
		builder.append("&orderSn=").append(orderNo);
		builder.append("&qualityScore=").append(levelStar).append("&qualityTag=").append(levelEvaluate);
		builder.append("&speedScore=").append(speedStar).append("&speedTag=").append(speedEvaluate);
		builder.append("&attitudeScore=").append(servicerStar).append("&attitudeTag=").append(servicerEvaluate);
		if (!TextUtils.isEmpty(customerKnow)) {
			builder.append("&discuss=").append(urlEncode(customerKnow));
		}

		return toUrl(builder);
	}

	/**
	 * Targets timezoneUrl with location only, so city comes first.
	 */
	public static String buildLocationUrl(String city, String uid, String name, String addr, LatLng pos) {
		StringBuilder builder = new StringBuilder(timezoneUrl);
		appendLocation(builder, "", city, uid, name, addr, pos);

		return toUrl(builder);
	}

	/**
	 * Targets indexContentUrl with the location block, then tel only when non-empty.
	 */
	public static String buildLocationTelUrl(String city, String uid, String name, String addr, LatLng pos, String tel) {
		StringBuilder builder = new StringBuilder(indexContentUrl);

		appendLocation(builder, "", city, uid, name, addr, pos);
		if (!TextUtils.isEmpty(tel)) {
			builder.append("&tel=").append(tel);
		}

		return toUrl(builder);
	}

	/**
	 * Targets availablePositionUrl with tel and the location block.
	 */
	public static String buildLocationQueryUrl(String tel, String city, String uid, String name, String addr, LatLng pos) {
		StringBuilder builder = new StringBuilder(availablePositionUrl);
		builder.append("tel=").append(tel);
		appendLocation(builder, "&", city, uid, name, addr, pos);

		return toUrl(builder);
	}

	/**
	 * Targets nearContactUrl with the raw street id as nearStreetId.
	 */
	public static String buildNearStreetUrl(String streetId) {
		StringBuilder builder = new StringBuilder(nearContactUrl);
		builder.append("nearStreetId=").append(streetId);

		return toUrl(builder);
	}

	/**
	 * Targets newOrderDefaultInfoUrl. productId always follows the location block.
	 */
	public static String buildLocationProductUrl(String tel, String city, String uid, String name, String addr, LatLng pos, String productId) {
		StringBuilder builder = new StringBuilder(newOrderDefaultInfoUrl);
		builder.append("tel=").append(tel);
		appendLocation(builder, "&", city, uid, name, addr, pos);
		builder.append("&productId=").append(productId);

		return toUrl(builder);
	}

	/**
	 * Targets shareGetCouponUrl. tagName is sent as shareType and orderCode as orderNo.
	 */
	public static String buildShareUrl(String tel, String city, String uid, String name, String addr, LatLng pos, String tagName, String orderCode,
			String productId) {
		StringBuilder builder = new StringBuilder(shareGetCouponUrl);
		builder.append("tel=").append(tel);
		appendLocation(builder, "&", city, uid, name, addr, pos);
		builder.append("&shareType=").append(tagName);
		builder.append("&orderNo=").append(orderCode);
		builder.append("&productId=").append(productId);

		return toUrl(builder);
	}

	/**
	 * Targets noticeListUrl, with the paging pair after the location block.
	 */
	public static String buildLocationPagedUrl(String tel, String city, String uid, String name, String addr, LatLng pos, int currCount, int countPerPage) {
		StringBuilder builder = new StringBuilder(noticeListUrl);

		builder.append("tel=").append(tel);
		appendLocation(builder, "&", city, uid, name, addr, pos);
		builder.append("&startPos=").append(currCount);
		builder.append("&step=").append(countPerPage);

		return toUrl(builder);
	}

	/**
	 * Targets shareOrderUrl. Both values are optional and are dropped when empty.
	 */
	public static String buildTelOrderUrl(String tel, String orderNo) {
		StringBuilder builder = new StringBuilder(shareOrderUrl);
		if (!TextUtils.isEmpty(tel)) {
			builder.append("tel=").append(tel);
		}
		if (!TextUtils.isEmpty(orderNo)) {
			builder.append("&orderNo=").append(orderNo);
		}

		return toUrl(builder);
	}

	/**
	 * Targets empListUrl with tel and productId.
	 */
	public static String buildProductUrl(String tel, String productId) {
		StringBuilder builder = new StringBuilder(empListUrl);
		builder.append("tel=").append(tel);
		builder.append("&productId=").append(productId);

		return toUrl(builder);
	}

	/**
	 * Targets checkRedeemCodeUrl with tel and the raw redeemCode.
	 */
	public static String buildRedeemCodeUrl(String tel, String redeemCode) {
		StringBuilder builder = new StringBuilder(checkRedeemCodeUrl);
		builder.append("tel=").append(tel);
		builder.append("&redeemCode=").append(redeemCode);

		return toUrl(builder);
	}

	/**
	 * This method shares its name with a field. Java keeps methods and fields apart, so
	 * topUpRecordsUrl inside it is the endpoint string; the same holds for the six methods that
	 * follow.
	 */
	public static String topUpRecordsUrl(String tel, int currentCount, int perPageCount) {
		StringBuilder builder = new StringBuilder(topUpRecordsUrl);
		builder.append("tel=").append(tel);
		builder.append("&startPos=").append(currentCount);
		builder.append("&step=").append(perPageCount);

		return toUrl(builder);
	}

	/**
	 * Coordinates use Double's string form, so 30.5 gives "30.5". City is encoded and comes last
	 * here rather than going through appendLocation.
	 */
	public static String nearbyStreetsUrl(String tel, double latitude, double longitude, String city) {
		StringBuilder builder = new StringBuilder(nearbyStreetsUrl);
		builder.append("tel=").append(tel);
		builder.append("&latitude=").append(latitude);
		builder.append("&longitude=").append(longitude);
		builder.append("&city=").append(urlEncode(city));

		return toUrl(builder);
	}

	/**
	 * Targets streetsByKeywordUrl. The keyword is encoded.
	 */
	public static String streetsByKeywordUrl(String tel, String keyword) {
		StringBuilder builder = new StringBuilder(streetsByKeywordUrl);
		builder.append("tel=").append(tel);
		builder.append("&keyword=").append(urlEncode(keyword));

		return toUrl(builder);
	}

	/**
	 * Targets streetPageUrl with tel and the raw streetId.
	 */
	public static String streetPageUrl(String tel, String streetId) {
		StringBuilder builder = new StringBuilder(streetPageUrl);
		builder.append("tel=").append(tel);
		builder.append("&streetId=").append(streetId);

		return toUrl(builder);
	}

	/**
	 * Targets userStreetsUrl with tel only.
	 */
	public static String userStreetsUrl(String tel) {
		StringBuilder builder = new StringBuilder(userStreetsUrl);
		builder.append("tel=").append(tel);

		return toUrl(builder);
	}

	/**
	 * Takes longitude before latitude, the reverse of nearbyStreetsUrl, and writes them in that
	 * order. streetName and description are always passed to URLEncoder, so both must be non-null.
	 */
	public static String updateUserStreetUrl(String tel, String customerStreetId, double longitude, double latitude, String streetName,
			String description) {
		StringBuilder builder = new StringBuilder(updateUserStreetUrl);
		builder.append("tel=").append(tel);
		builder.append("&customerStreetId=").append(customerStreetId);
		builder.append("&longitude=").append(longitude);
		builder.append("&latitude=").append(latitude);
		builder.append("&streetName=").append(urlEncode(streetName));
		builder.append("&description=").append(urlEncode(description));

		return toUrl(builder);
	}

	/**
	 * Same shape as updateUserStreetUrl, but with streetId and submitStreetAddressUrl.
	 */
	public static String submitStreetAddressUrl(String tel, String streetId, double longitude, double latitude, String streetName,
			String description) {
		StringBuilder builder = new StringBuilder(submitStreetAddressUrl);
		builder.append("tel=").append(tel);
		builder.append("&streetId=").append(streetId);
		builder.append("&longitude=").append(longitude);
		builder.append("&latitude=").append(latitude);
		builder.append("&streetName=").append(urlEncode(streetName));
		builder.append("&description=").append(urlEncode(description));

		return toUrl(builder);
	}
}
