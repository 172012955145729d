package com.lanvitro.bluishwhite.helper;

import android.content.Context;
import android.os.Build;
import android.text.TextUtils;

import com.baidu.mapapi.model.LatLng;
import com.loopj.android.http.AsyncHttpClient;
import com.yuebai.encrypt.NativeCalls;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;

public class ApiUrls {

	public static String getApiRoot() {
		return ApiUrls2.carLicenseIndexUrl;
	}

	public static String getAltApiRoot() {
		return ApiUrls2.carBrandUrl;
	}

	private static final String osTag = "android_" + Build.VERSION.RELEASE;

	private static String cachedValue = "";

	private static String toUrl(StringBuilder builder) {
		return builder.toString();
	}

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
		StringBuilder builder = new StringBuilder(ApiUrls2.checkVersionUrl);
		builder.append("os=android").append("&ver=").append(version);
		if (!TextUtils.isEmpty(tel)) {
			builder.append("&tel=").append(tel);
		}
		return builder.toString();
	}

	public static void addAuthHeaders(AsyncHttpClient httpClient) {
		long timestamp = System.currentTimeMillis() / 1000;
		String token = new NativeCalls().EncryptStr("androidClient", timestamp + "");
		httpClient.addHeader("timestamp", timestamp + "");
		httpClient.addHeader("token", token);
	}

	public static String buildVerifyCheckCodeUrl(String verifyTel, String checkCode, String deviceNo) {
		StringBuilder builder = new StringBuilder(ApiUrls2.checkSmsUrl);
		if (!TextUtils.isEmpty(verifyTel)) {
			builder.append("verifyTel=").append(verifyTel);
		}
		builder.append("&checkCode=").append(checkCode);
		builder.append("&deviceNo=").append(deviceNo);

		return toUrl(builder);
	}

	public static String buildCarUrl(String tel, String carNo, String brandName, String modelName, String color) {
		StringBuilder builder = new StringBuilder(ApiUrls2.saveUserCarUrl);
		builder.append("tel=").append(tel);
		builder.append("&carNo=").append(urlEncode(carNo));
		builder.append("&brandName=").append(urlEncode(brandName));
		builder.append("&modelName=").append(urlEncode(modelName));
		builder.append("&color=").append(urlEncode(color));

		return builder.toString();
	}

	public static String buildCarIdUrl(String tel, String carId, String carNo, String brandName, String modelName, String color) {
		StringBuilder builder = new StringBuilder(ApiUrls2.saveUserCarUrl);
		builder.append("tel=").append(tel);
		builder.append("&carId=").append(carId);
		builder.append("&carNo=").append(urlEncode(carNo));
		builder.append("&brandName=").append(urlEncode(brandName));
		builder.append("&modelName=").append(urlEncode(modelName));
		builder.append("&color=").append(urlEncode(color));

		return builder.toString();
	}

	public static String buildOrderUrl(Context context, String tel, String orderSn) {
		StringBuilder builder = new StringBuilder(ApiUrls2.orderDetailUrl);
		builder.append("tel=").append(tel);
		builder.append("&orderSn=").append(orderSn);

		return toUrl(builder);
	}

	public static String buildVersionUrl(String tel, String version, String addressCityName, String addressUID, String addressName,
			String addressAddr, LatLng latLng) {
		StringBuilder builder = new StringBuilder(ApiUrls2.refreshMineUrl);
		builder.append("tel=").append(tel);
		appendLocation(builder, "&", addressCityName, addressUID, addressName, addressAddr, latLng);
		builder.append("&ver=").append(version);
		builder.append("&os=android");

		return toUrl(builder);
	}

	public static String buildPayUrl(String tel, String orderSn, String payType) {
		StringBuilder builder = new StringBuilder(ApiUrls2.payInfoUrl);
		builder.append("tel=").append(tel);
		builder.append("&orderSn=").append(orderSn);
		builder.append("&payType=").append(payType);

		return toUrl(builder);
	}

	public static String buildNearbyUrl(String addressCityName, String addressUID, String addressText, String addressDetail, LatLng latLng) {
		StringBuilder builder = new StringBuilder(ApiUrls2.checkPositionServiceStatusUrl);
		appendLocation(builder, "", addressCityName, addressUID, addressText, addressDetail, latLng);

		return toUrl(builder);
	}

	public static String buildNearbyTelUrl(String addressCityName, String addressUID, String addressText, String addressDetail, LatLng latLng,
			String tel) {
		StringBuilder builder = new StringBuilder(ApiUrls2.launchAdUrl);
		appendLocation(builder, "", addressCityName, addressUID, addressText, addressDetail, latLng);
		if (!TextUtils.isEmpty(tel)) {
			builder.append("&tel=").append(tel);
		}

		return toUrl(builder);
	}

	public static String buildAddressUrl(String tel, String addressCity, String addressUID, String addressName, String addressDetailed,
			LatLng latLng) {
		StringBuilder builder = new StringBuilder(ApiUrls2.walletInfoUrl);
		builder.append("tel=").append(tel);
		appendLocation(builder, "&", addressCity, addressUID, addressName, addressDetailed, latLng);

		return toUrl(builder);
	}

	public static String buildEmpLocationUrl(String tel, String empCode, String addressCity, String addressUID, String addressName,
			String addressDetailed, LatLng latLng) {
		StringBuilder builder = new StringBuilder(ApiUrls2.saveEmpUrl);
		builder.append("tel=").append(tel);
		builder.append("&empCode=").append(empCode);
		appendLocation(builder, "&", addressCity, addressUID, addressName, addressDetailed, latLng);

		return toUrl(builder);
	}

	public static String buildVipPayUrl(String tel, String vipCardId, String payType, String push_tag, String addressCity, String addressUID,
			String addressName, String addressDetailed, LatLng latLng) {
		StringBuilder builder = new StringBuilder(ApiUrls2.vipPaySnUrl);
		builder.append("tel=").append(tel);
		builder.append("&vipCardId=").append(vipCardId);
		builder.append("&payType=").append(payType);
		if (!TextUtils.isEmpty(push_tag)) {
			builder.append("&empId=").append(push_tag);
		}
		appendLocation(builder, "&", addressCity, addressUID, addressName, addressDetailed, latLng);

		return toUrl(builder);
	}

	public static String buildOrderStatusUrl(String tel, String orderSn) {
		StringBuilder builder = new StringBuilder(ApiUrls2.walletPayDescUrl);
		builder.append("tel=").append(tel);
		builder.append("&orderSn=").append(orderSn);

		return toUrl(builder);
	}

	public static String buildRedeemUrl(String tel, String redeemCode) {
		StringBuilder builder = new StringBuilder(ApiUrls2.redeemBalanceUrl);
		builder.append("tel=").append(tel);
		builder.append("&redeemCode=").append(redeemCode);

		return toUrl(builder);
	}

	public static String buildCombinePayUrl(String tel, String orderSn, String paySn) {
		StringBuilder builder = new StringBuilder(ApiUrls2.payOrderByBalanceUrl);
		builder.append("tel=").append(tel);
		builder.append("&orderSn=").append(orderSn);
		builder.append("&combinePayType=1&paySn=").append(paySn);

		return toUrl(builder);
	}

	public static String buildStreetLocationUrl(String addressCity, String addressUID, String addressName, String addressDetailed, LatLng latLng) {
		StringBuilder builder = new StringBuilder(ApiUrls2.nearContactUrl);
		appendLocation(builder, "", addressCity, addressUID, addressName, addressDetailed, latLng);

		return toUrl(builder);
	}

	public static String buildLocationOnlyUrl(String tel, String addressCity, String addressUID, String addressName, String addressDetailed,
			LatLng latLng) {
		StringBuilder builder = new StringBuilder(ApiUrls2.vipProductInfoUrl);
		builder.append("tel=").append(tel);
		appendLocation(builder, "&", addressCity, addressUID, addressName, addressDetailed, latLng);

		return toUrl(builder);
	}

	public static String buildCardUrl(String tel, String cardCode, String addressCity, String addressUID, String addressName,
			String addressDetailed, LatLng latLng) {
		StringBuilder builder = new StringBuilder(ApiUrls2.vipByCodeUrl);
		builder.append("tel=").append(tel);
		builder.append("&cardCode=").append(urlEncode(cardCode));
		appendLocation(builder, "&", addressCity, addressUID, addressName, addressDetailed, latLng);

		return toUrl(builder);
	}

	public static String buildVerifyTelUrl(String verifyTel) {
		StringBuilder builder = new StringBuilder(ApiUrls2.sendCheckSmsUrl);
		builder.append("verifyTel=").append(verifyTel);

		return toUrl(builder);
	}

	public static String buildEmpUrl(String empCode) {
		StringBuilder builder = new StringBuilder(ApiUrls2.assignVipCardEmpUrl);
		builder.append("empCode=").append(empCode);

		return toUrl(builder);
	}

	public static String buildPositionUrl(String tel, String positionId) {
		StringBuilder builder = new StringBuilder(ApiUrls2.delUserPositionUrl);
		builder.append("tel=").append(tel);
		builder.append("&positionId=").append(positionId);

		return toUrl(builder);
	}

	public static String buildCouponShareUrl(String tel, String couponId, String receiverTel) {
		StringBuilder builder = new StringBuilder(ApiUrls2.sendCouponUrl);
		builder.append("tel=").append(tel);
		builder.append("&couponId=").append(couponId);
		builder.append("&receiverTel=").append(receiverTel);

		return toUrl(builder);
	}

	public static String buildProfileUrl(String tel) {
		StringBuilder builder = new StringBuilder(ApiUrls2.recommendPositionUrl);
		builder.append("tel=").append(tel);

		return toUrl(builder);
	}

	public static String buildTelUrl(String tel) {
		StringBuilder builder = new StringBuilder(ApiUrls2.accountInfoUrl);
		if (!TextUtils.isEmpty(tel)) {
			builder.append("tel=").append(tel);
		}

		return toUrl(builder);
	}

	public static String buildOrderDetailUrl(String tel, String orderSn) {
		StringBuilder builder = new StringBuilder(ApiUrls2.orderScoreUrl);
		builder.append("tel=").append(tel);
		builder.append("&orderSn=").append(orderSn);

		return toUrl(builder);
	}

	public static String buildCancelOrderUrl(String tel, String orderNo, String reason) {
		StringBuilder builder = new StringBuilder(ApiUrls2.cancelOrderUrl);
		builder.append("tel=").append(tel);
		builder.append("&orderSn=").append(orderNo);
		builder.append("&cancelReason=").append(urlEncode(reason));

		return toUrl(builder);
	}

	public static String buildPagedUrl(String tel, int currentCount, int perPageCount) {
		StringBuilder builder = new StringBuilder(ApiUrls2.userOrdersUrl);
		if (!TextUtils.isEmpty(tel)) {
			builder.append("tel=").append(tel);
		}
		builder.append("&startPos=").append(currentCount);
		builder.append("&step=").append(perPageCount);
		builder.append("&sign=").append("YOUR_API_SIGN");

		return toUrl(builder);
	}

	public static String buildStatusUrl(String tel) {
		StringBuilder builder = new StringBuilder(ApiUrls2.defaultPositionInfoUrl);
		builder.append("tel=").append(tel);

		return toUrl(builder);
	}

	public static String buildOrderInfoUrl(String tel, String orderNo) {
		StringBuilder builder = new StringBuilder(ApiUrls2.scoreLevelsUrl);
		builder.append("tel=").append(tel);
		builder.append("&orderSn=").append(orderNo);

		return toUrl(builder);
	}

	public static String buildVipBindUrl(String tel, String vipCardId, String push_tag) {
		StringBuilder builder = new StringBuilder(ApiUrls2.additionalVipEmpUrl);
		builder.append("tel=").append(tel);
		builder.append("&vipCardId=").append(vipCardId);
		builder.append("&empCode=").append(push_tag);

		return toUrl(builder);
	}

	public static String buildAccountUrl(String tel) {
		StringBuilder builder = new StringBuilder(ApiUrls2.vipBuyListUrl);
		builder.append("tel=").append(tel);

		return toUrl(builder);
	}

	public static String buildCouponUrl(String tel, String couponCode) {
		StringBuilder builder = new StringBuilder(ApiUrls2.addCouponUrl);
		if (!TextUtils.isEmpty(tel)) {
			builder.append("tel=").append(tel);
		}
		builder.append("&couponCode=").append(urlEncode(couponCode));

		return toUrl(builder);
	}

	public static String buildProductPageUrl(String tel, String productId, int currentCount, int perPageCount) {
		StringBuilder builder = new StringBuilder(ApiUrls2.couponsUrl);
		builder.append("tel=").append(tel);
		if (!TextUtils.isEmpty(productId)) {
			builder.append("&productId=").append(productId);
		}
		builder.append("&startPos=").append(currentCount);
		builder.append("&step=").append(perPageCount);

		return toUrl(builder);
	}

	public static String buildLogUrl(String tel, String versionName, int versionCode, String action) {
		StringBuilder builder = new StringBuilder(ApiUrls2.arrownockAppLogUrl);
		builder.append("tel=").append(tel);
		builder.append("&app_ver=").append(versionName);
		builder.append("&log_from=").append(versionCode);
		builder.append("&app_type=1&app_os=android");
		builder.append("&content=").append(urlEncode(action));

		return toUrl(builder);
	}

	public static String buildUpdateUrl(String tel, String version) {
		StringBuilder builder = new StringBuilder(ApiUrls2.settingsStatusUrl);
		builder.append("tel=").append(tel);
		builder.append("&os=android&ver=").append(version);

		return toUrl(builder);
	}

	public static String buildCarInfoUrl(String tel, String carId) {
		StringBuilder builder = new StringBuilder(ApiUrls2.delUserCarUrl);
		builder.append("tel=").append(tel);
		builder.append("&carId=").append(carId);

		return toUrl(builder);
	}

	public static String buildSubmitOrderUrl(String tel, String carNo, String brandName, String modelName, String colorName, String timeId,
			String workDate, String contactTel, String productId, String addressCityName, String addressUID, String addressName, String addressAddr,
			LatLng latLng, String gendar, String urgentStatus, String version, String push_tag, String tagName, String couponId, String customerDesc,
			String tagCode) {
		StringBuilder builder = new StringBuilder(ApiUrls2.createOrderUrl);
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

	public static String buildCreateOrderUrl(String tel, String contact_tel, String gendar, String addressCityName, String addressUID, String addressName,
			String addressAddr, LatLng latLng, String desc, String detail, String push_tag) {
		StringBuilder builder = new StringBuilder(ApiUrls2.saveUserPositionUrl);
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

	public static String buildSyncTimeUrl(String tel) {
		StringBuilder builder = new StringBuilder(ApiUrls2.userPositionsUrl);
		builder.append("tel=").append(tel);
		builder.append("&time=").append(System.currentTimeMillis());

		return toUrl(builder);
	}

	public static String buildTimeUrl(String tel) {
		StringBuilder builder = new StringBuilder(ApiUrls2.userCarsUrl);
		builder.append("tel=").append(tel);
		builder.append("&time=").append(System.currentTimeMillis());

		return toUrl(builder);
	}

	public static String buildRechargeUrl(String tel, String itemId, String itemCode, String recommendTel, String addressCityName, String addressUID,
			String addressName, String addressAddr, LatLng latLng) {
		StringBuilder builder = new StringBuilder(ApiUrls2.rechargeOnlineUrl);
		builder.append("tel=").append(tel);
		builder.append("&rechargeId=").append(itemId);
		builder.append("&rechargeMoney=").append(itemCode);
		if (!TextUtils.isEmpty(recommendTel)) {
			builder.append("&empCode=").append(recommendTel);
		}
		appendLocation(builder, "&", addressCityName, addressUID, addressName, addressAddr, latLng);

		return toUrl(builder);
	}

	public static String buildRateOrderUrl(String tel, String orderNo, String levelStar, String levelEvaluate, String speedStar, String speedEvaluate,
			String servicerStar, String servicerEvaluate, String customerKnow) {
		StringBuilder builder = new StringBuilder(ApiUrls2.scoreOrderUrl);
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

	public static String buildLocationUrl(String city, String uid, String name, String addr, LatLng pos) {
		StringBuilder builder = new StringBuilder(ApiUrls2.timezoneUrl);
		appendLocation(builder, "", city, uid, name, addr, pos);

		return toUrl(builder);
	}

	public static String buildLocationTelUrl(String city, String uid, String name, String addr, LatLng pos, String tel) {
		StringBuilder builder = new StringBuilder(ApiUrls2.indexContentUrl);

		appendLocation(builder, "", city, uid, name, addr, pos);
		if (!TextUtils.isEmpty(tel)) {
			builder.append("&tel=").append(tel);
		}

		return toUrl(builder);
	}

	public static String buildLocationQueryUrl(String tel, String city, String uid, String name, String addr, LatLng pos) {
		StringBuilder builder = new StringBuilder(ApiUrls2.availablePositionUrl);
		builder.append("tel=").append(tel);
		appendLocation(builder, "&", city, uid, name, addr, pos);

		return toUrl(builder);
	}

	public static String buildNearStreetUrl(String streetId) {
		StringBuilder builder = new StringBuilder(ApiUrls2.nearContactUrl);
		builder.append("nearStreetId=").append(streetId);

		return toUrl(builder);
	}

	public static String buildLocationProductUrl(String tel, String city, String uid, String name, String addr, LatLng pos, String productId) {
		StringBuilder builder = new StringBuilder(ApiUrls2.newOrderDefaultInfoUrl);
		builder.append("tel=").append(tel);
		appendLocation(builder, "&", city, uid, name, addr, pos);
		builder.append("&productId=").append(productId);

		return toUrl(builder);
	}

	public static String buildShareUrl(String tel, String city, String uid, String name, String addr, LatLng pos, String tagName, String orderCode,
			String productId) {
		StringBuilder builder = new StringBuilder(ApiUrls2.shareGetCouponUrl);
		builder.append("tel=").append(tel);
		appendLocation(builder, "&", city, uid, name, addr, pos);
		builder.append("&shareType=").append(tagName);
		builder.append("&orderNo=").append(orderCode);
		builder.append("&productId=").append(productId);

		return toUrl(builder);
	}

	public static String buildLocationPagedUrl(String tel, String city, String uid, String name, String addr, LatLng pos, int currCount, int countPerPage) {
		StringBuilder builder = new StringBuilder(ApiUrls2.noticeListUrl);

		builder.append("tel=").append(tel);
		appendLocation(builder, "&", city, uid, name, addr, pos);
		builder.append("&startPos=").append(currCount);
		builder.append("&step=").append(countPerPage);

		return toUrl(builder);
	}

	public static String buildTelOrderUrl(String tel, String orderNo) {
		StringBuilder builder = new StringBuilder(ApiUrls2.shareOrderUrl);
		if (!TextUtils.isEmpty(tel)) {
			builder.append("tel=").append(tel);
		}
		if (!TextUtils.isEmpty(orderNo)) {
			builder.append("&orderNo=").append(orderNo);
		}

		return toUrl(builder);
	}

	public static String buildProductUrl(String tel, String productId) {
		StringBuilder builder = new StringBuilder(ApiUrls2.empListUrl);
		builder.append("tel=").append(tel);
		builder.append("&productId=").append(productId);

		return toUrl(builder);
	}

	public static String buildRedeemCodeUrl(String tel, String redeemCode) {
		StringBuilder builder = new StringBuilder(ApiUrls2.checkRedeemCodeUrl);
		builder.append("tel=").append(tel);
		builder.append("&redeemCode=").append(redeemCode);

		return toUrl(builder);
	}

	public static String topUpRecordsUrl(String tel, int currentCount, int perPageCount) {
		StringBuilder builder = new StringBuilder(ApiUrls2.topUpRecordsUrl);
		builder.append("tel=").append(tel);
		builder.append("&startPos=").append(currentCount);
		builder.append("&step=").append(perPageCount);

		return toUrl(builder);
	}

	public static String nearbyStreetsUrl(String tel, double latitude, double longitude, String city) {
		StringBuilder builder = new StringBuilder(ApiUrls2.nearbyStreetsUrl);
		builder.append("tel=").append(tel);
		builder.append("&latitude=").append(latitude);
		builder.append("&longitude=").append(longitude);
		builder.append("&city=").append(urlEncode(city));

		return toUrl(builder);
	}

	public static String streetsByKeywordUrl(String tel, String keyword) {
		StringBuilder builder = new StringBuilder(ApiUrls2.streetsByKeywordUrl);
		builder.append("tel=").append(tel);
		builder.append("&keyword=").append(urlEncode(keyword));

		return toUrl(builder);
	}

	public static String streetPageUrl(String tel, String streetId) {
		StringBuilder builder = new StringBuilder(ApiUrls2.streetPageUrl);
		builder.append("tel=").append(tel);
		builder.append("&streetId=").append(streetId);

		return toUrl(builder);
	}

	public static String userStreetsUrl(String tel) {
		StringBuilder builder = new StringBuilder(ApiUrls2.userStreetsUrl);
		builder.append("tel=").append(tel);

		return toUrl(builder);
	}

	public static String updateUserStreetUrl(String tel, String customerStreetId, double longitude, double latitude, String streetName,
			String description) {
		StringBuilder builder = new StringBuilder(ApiUrls2.updateUserStreetUrl);
		builder.append("tel=").append(tel);
		builder.append("&customerStreetId=").append(customerStreetId);
		builder.append("&longitude=").append(longitude);
		builder.append("&latitude=").append(latitude);
		builder.append("&streetName=").append(urlEncode(streetName));
		builder.append("&description=").append(urlEncode(description));

		return toUrl(builder);
	}

	public static String submitStreetAddressUrl(String tel, String streetId, double longitude, double latitude, String streetName,
			String description) {
		StringBuilder builder = new StringBuilder(ApiUrls2.submitStreetAddressUrl);
		builder.append("tel=").append(tel);
		builder.append("&streetId=").append(streetId);
		builder.append("&longitude=").append(longitude);
		builder.append("&latitude=").append(latitude);
		builder.append("&streetName=").append(urlEncode(streetName));
		builder.append("&description=").append(urlEncode(description));

		return toUrl(builder);
	}
}
