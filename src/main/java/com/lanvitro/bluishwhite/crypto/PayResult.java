/*
 * Pulls resultStatus out of the raw payment result string. parse must run before getResultStatus,
 * which otherwise returns null.
 */
package com.lanvitro.bluishwhite.crypto;

import android.text.TextUtils;

/**
 * 支付宝支付结果，格式为 resultStatus={...};result={...};memo={...}
 */
public class PayResult {
	private final String rawResult;

	private String resultStatus;

	public PayResult(String rawResult) {
		this.rawResult = rawResult;
	}

	/**
	 * 解析支付宝返回的结果字符串
	 */
	public void parse() {
		if (TextUtils.isEmpty(rawResult)) {
			return;
		}

		String prefix = "resultStatus={";
		// Each ";"-separated part is checked. For example, "resultStatus={abc};memo={}" yields
		// "abc", and when parts repeat the last match wins.
		for (String resultParam : rawResult.split(";")) {
			if (resultParam.startsWith(prefix) && resultParam.endsWith("}")) {
				resultStatus = resultParam.substring(prefix.length(), resultParam.length() - 1);
			}
		}
	}

	public String getResultStatus() {
		return resultStatus;
	}
}
