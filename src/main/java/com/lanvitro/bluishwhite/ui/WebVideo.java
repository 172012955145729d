/*
 * Shows a web page whose address arrives in the url intent extra, under a fixed title and with a
 * header back button. The url is read before the views are set up and is loaded afterwards, and
 * link clicks stay inside the same WebView.
 */
package com.lanvitro.bluishwhite.ui;

import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.TextView;

import com.lidroid.xutils.view.annotation.ContentView;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;
import com.lanvitro.bluishwhite.R;

@ContentView(R.layout.aboutserver)
public class WebVideo extends UiBaseActivity {

	@ViewInject(R.id.tv_header_text)
	private TextView tvTit;

	private String url;

	@ViewInject(R.id.webview_detail)
	private WebView webView;

	private WebSettings settings;
	

	@Override
	public void dealLogicBeforeInitView() {
		// getExtras must return non-null, so the starting intent has to carry extras that include
		// a url entry.
		url = getIntent().getExtras().getString("url");
		tvTit.setText("服务介绍");
		// Its back control; the layout's other one (title_left_textview) is the root AboutServer's.
		findViewById(R.id.img_header_back).setVisibility(View.VISIBLE);

		settings = webView.getSettings();
		

	}

	@Override
	public void dealLogicAfterInitView() {
		webView.loadUrl(url);
		webView.setWebViewClient(new WebViewClient() {
			// 重写此方法表明点击网页里面的链接还是在当前的webView里跳转，不跳到浏览器那边
			@Override
			public boolean shouldOverrideUrlLoading(WebView view, String url) {
				view.loadUrl(url);
				return true;
			}
		});

	}
	
    @OnClick({R.id.img_header_back})
    public void ImgBack(View view){
    		closeWithAnim(true);
    }

	@Override
	protected void onPause() {
		// The page reloads each time the activity pauses, before the superclass handles the pause.
		webView.reload();
		super.onPause();
	}
}
