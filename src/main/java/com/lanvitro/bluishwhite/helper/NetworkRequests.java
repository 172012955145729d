/*
 * Sends requests through the activity's shared httpClient and checks connectivity. Before each
 * request, ApiUrls.addAuthHeaders is applied to that client. An error report is posted as a
 * multipart file, which ErrorReportCallback passes to FileUtil.renameAndDelete after a reply. An
 * order is sent as a GET to a URL built by ApiUrls.buildShareUrl.
 */
package com.lanvitro.bluishwhite.helper;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.text.TextUtils;

import com.baidu.mapapi.model.LatLng;
import com.loopj.android.http.RequestParams;
import com.lanvitro.bluishwhite.base.BaseActivity;
import com.lanvitro.bluishwhite.callback.TextResponseHandler;

import java.io.File;
import java.io.FileNotFoundException;

public class NetworkRequests {

	private static final String TAG = NetworkRequests.class.getSimpleName();
	
	public static void uploadErrorReport(BaseActivity activity, String tel, File errorFile) {
		// Only an existing regular file is uploaded; tel is added only when it is present.
		if (errorFile != null && errorFile.exists() && errorFile.isFile()) {
			RequestParams params = new RequestParams();
			if (!TextUtils.isEmpty(tel)){
				params.put("tel", tel);
			}

			try {
				params.put("errorFile", errorFile);
			} catch (FileNotFoundException e) {
				e.printStackTrace();
			}
			ApiUrls.addAuthHeaders(activity.httpClient);
			activity.httpClient.post(ApiUrls.reportErrorUrl, params, new ErrorReportCallback(errorFile));
		}
	}

	/**
	 *
	 * @param sn 订单流水号
	 * @param tel 下单手机号
	 * @param payType: 支付方式
	 * @param coupon_sn:代金券流水号
	 *
	 */
	public static void sendOrderRequest(BaseActivity activity, String tel, String token, String sn, String addr_id, String car_id,
										LatLng latLng, String payType, String coupon_sn, String empNo) {
		String url = ApiUrls.buildShareUrl(tel, token, sn, addr_id, car_id, latLng, payType, coupon_sn, empNo);
		// tel and payType are always required. payType "2" also needs coupon_sn, and payType "3"
		// also needs empNo. For example, payType "2" with an empty coupon_sn sends nothing.
		if (!TextUtils.isEmpty(tel) && !TextUtils.isEmpty(payType)
				&& ((!"2".equals(payType) || !TextUtils.isEmpty(coupon_sn)))&&(!"3".equals(payType) || !TextUtils.isEmpty(empNo))) {
			ApiUrls.addAuthHeaders(activity.httpClient);
			activity.httpClient.get(url, new TextResponseHandler());
		}
	}

	/**
	 * 判断指定网络连接状态
	 */
	public static boolean isNetworkConnected(Context context) {

		// Scans every network rather than only the active one. The first network in state
		// CONNECTED makes the method return true.
		ConnectivityManager mConnectivityManager = (ConnectivityManager) context
				.getSystemService(Context.CONNECTIVITY_SERVICE);

		if (mConnectivityManager != null) {
			NetworkInfo[] mNetworkInfo = mConnectivityManager
					.getAllNetworkInfo();
			if (mNetworkInfo != null) {
				for (int i = 0; i < mNetworkInfo.length; i++) {
					if (mNetworkInfo[i].getState() == NetworkInfo.State.CONNECTED) {
						DeviceLogger.logInfo("ConnectionChangeReceiver",
								"isConnected()" + mNetworkInfo[i].isConnected());
						return true;
					}
				}
			}
		}
		// A missing connectivity service, a null network list or no connected entry all give
		// false.
		return false;
	}


}
