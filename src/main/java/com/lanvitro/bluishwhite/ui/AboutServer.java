/*
 * Shows a web page passed in by the caller: the intent's url extra is loaded in a WebView, and the
 * tel extra becomes the header title. settings is fetched in dealLogicBeforeInitView and used in
 * dealLogicAfterInitView, so that call order is required. Links open inside the same WebView.
 */
package com.lanvitro.bluishwhite.ui;

import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.lidroid.xutils.view.annotation.ContentView;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;
import com.lanvitro.bluishwhite.R;
import com.lanvitro.bluishwhite.base.BaseActivity;

@ContentView(R.layout.aboutserver)
public class AboutServer extends BaseActivity {
	@ViewInject(R.id.pro)
	private ProgressBar progressBar1;
	@ViewInject(R.id.tv_header_text)
	private TextView tvTit;
	@ViewInject(R.id.webview_detail)
	private WebView webView;
	private WebSettings settings;
	private String url;
	private String tel;
	private String medi;
	
	@Override
	public void dealLogicBeforeInitView() {
		this.url = this.getIntent().getExtras().getString("url");
		this.tel= this.getIntent().getExtras().getString("tel");
		this.medi= this.getIntent().getExtras().getString("medi");
		tvTit.setText(tel);
		settings = webView.getSettings();
	}

	@Override
	public void dealLogicAfterInitView() {
		// Wide viewport plus overview mode lays the page out at its own width and zooms out to fit
		// the screen.
		settings.setUseWideViewPort(true);
		settings.setLoadWithOverviewMode(true);  //适配
		webView.loadUrl(url);
		webView.setWebViewClient(new WebViewClient() {
			@Override
			public boolean shouldOverrideUrlLoading(WebView view, String url) {
				//返回值是true的时候控制去WebView打开，为false调用系统浏览器或第三方浏览器
				view.loadUrl(url);
				return true;
			}

		});

		webView.setWebChromeClient(new WebChromeClient() {
			@Override
			public void onProgressChanged(WebView view, int newProgress) {
				if (newProgress == 100) {
					// Nothing makes the bar visible again, so later page loads show no progress.
					progressBar1.setVisibility(View.GONE);//加载完网页进度条消失
				} 
			}
		});



	}

	@OnClick({ R.id.img_header_back })
	public void ImgBack(View view) {
		finish(true);
	}

	@Override
	protected void onPause() {
		// Reloads the current page each time the activity pauses, before passing the pause on to
		// the superclass.
		webView.reload();
		super.onPause();
	}

}
