/*
 * Keeps every link inside the same WebView and drives the activity's loading indicator:
 * onPageStarted shows it and onPageFinished hides it.
 */
package com.lanvitro.bluishwhite;

import android.graphics.Bitmap;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.lanvitro.bluishwhite.base.BaseActivity;

/**
 * 网页内的链接仍在当前WebView中打开，加载时显示进度
 */
class WebPageClient extends WebViewClient {
	final BaseActivity activity;

	WebPageClient(BaseActivity activity) {
		this.activity = activity;
	}

	@Override
	public boolean shouldOverrideUrlLoading(WebView view, String url) {
		//返回值是true的时候控制去WebView打开，为false调用系统浏览器或第三方浏览器
		view.loadUrl(url);
		// Returning true stops the WebView from loading the url a second time after loadUrl.
		return true;
	}

	@Override
	public void onPageStarted(WebView view, String url, Bitmap favicon) {
		super.onPageStarted(view, url, favicon);
		activity.setLoadingVisible(true);
	}

	@Override
	public void onPageFinished(WebView view, String url) {
		super.onPageFinished(view, url);
		activity.setLoadingVisible(false);
	}

}
