/*
 * Passes only the body text and error of an async HTTP text response to the overridable hooks
 * onText and onTextFailure, which do nothing by default; the status code and headers are dropped.
 */
package com.lanvitro.bluishwhite.callback;

import com.loopj.android.http.TextHttpResponseHandler;

import cz.msebera.android.httpclient.Header;

public class TextResponseHandler extends TextHttpResponseHandler {

	@Override
	public void onFailure(int statusCode, Header[] headers,
	        String responseString, Throwable throwable) {
		onTextFailure(throwable, responseString);
	}

	@Override
	public void onSuccess(int statusCode, Header[] headers, String responseString) {
		onText(responseString);
	}

	public void onTextFailure(Throwable throwable, String response) {
	}

	public void onText(String response) {
	}

}
