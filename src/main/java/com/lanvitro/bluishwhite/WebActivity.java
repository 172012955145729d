/*
 * Shows a web page in a WebView, optionally with a product panel and a share button, and can
 * return the shown product to its caller. Callers use start, which passes the URL, title, product
 * JSON, share flag and description as extras. loadData reads these back, fills the product panel
 * through initViews when the product parses, and loads the URL with a Referer header.
 * initListeners binds every view, so it must run before loadData and initData.
 */
package com.lanvitro.bluishwhite;

import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.widget.TextView;

import cn.sharesdk.framework.PlatformActionListener;

import com.android.volley.RequestQueue;
import com.android.volley.toolbox.ImageLoader;
import com.android.volley.toolbox.Volley;
import com.google.gson.Gson;
import com.lanvitro.bluishwhite.base.BaseActivity;
import com.lanvitro.bluishwhite.data.JsonIndexContent;
import com.lanvitro.bluishwhite.helper.cache.BitmapLruCache;
import com.lanvitro.bluishwhite.util.AppUtils;
import com.lanvitro.bluishwhite.util.SpanTextBuilder;
import com.lanvitro.bluishwhite.util.ViewUtils;
import com.lanvitro.bluishwhite.widget.CircleNetworkImage;

import java.util.HashMap;

/**
 * WebView
 *
 */
public class WebActivity extends BaseActivity {

	private RequestQueue requestQueue;
	private ImageLoader imageLoader;

	private CircleNetworkImage productImage;
	private TextView extDescView;

	private TextView titleView3;
	private TextView backButton;
	private TextView shareButton;
	private WebView webView;
	private View contentView;
	private View selectButton;
	/**
	 * Parsed from the KEY_PRODUCT extra. It stays null when the extra is empty or absent, and
	 * initViews is then not run.
	 */
	JsonIndexContent.Products product;
	private String url;

	private String title;

	private String desc;

	/**
	 * Nothing is launched when url is empty. The description is stored only when shareable is
	 * true, so on a page that is not shared desc reads back as null.
	 */
	public static void start(BaseActivity activity, int requestCode, String url, String title, String product,
			boolean shareable, String description) {
		if (!TextUtils.isEmpty(url)) {
			Intent intent = new Intent(activity, WebActivity.class);
			intent.putExtra("KEY_STR_URL", url);
			intent.putExtra("KEY_STR_TITLE", title);
			intent.putExtra("KEY_PRODUCT", product);
			intent.putExtra("KEY_SHARE", shareable);
			if (shareable) {
				intent.putExtra("KEY_STR_DESC", description);
			}
			activity.launchActivityForResultWithAnim(intent, requestCode, true);
		}
	}

	/**
	 * Sends a fixed Referer header with the initial request; the header map is built fresh on each
	 * call.
	 */
	private void loadUrlWithReferer(WebView webView, String url) {
		HashMap<String, String> headers = new HashMap<String, String>();
		headers.put("Referer", "https://www.app-site.example");
		webView.loadUrl(url, headers);
	}

	/**
	 * 开始填充数据
	 */
	private void initViews() {
		// The Volley queue and its bitmap cache are built only for an http image URL, which is why
		// requestQueue may still be null in onDestroy.
		boolean isHttp = AppUtils.isHttpUrl(product.imgUrl);
		if (isHttp) {
			requestQueue = Volley.newRequestQueue(this);
			imageLoader = new ImageLoader(requestQueue, new BitmapLruCache());
			productImage.setImageUrl(product.imgUrl, imageLoader);
		}

		((TextView) findViewById(R.id.priceView)).setText(
				SpanTextBuilder.joinWithSpace(getString(R.string.car_available_price_text), product.priceText));
		((TextView) findViewById(R.id.productPannel2)).setText(product.detailDesc);
		// Only the first entry is shown inline. The up arrow is always drawn at the start, and the
		// down arrow is added at the end only from two entries on: one entry shows just the up
		// arrow, three entries show both.
		if (product.extdesc != null) {
			int height = product.extdesc.size();
			if (height > 0) {
				extDescView.setCompoundDrawablesRelativeWithIntrinsicBounds(R.drawable.up_arrow_icon_light_grey, 0,
						height > 1 ? R.drawable.down_arrow_icon_light_grey : 0, 0);
				JsonIndexContent.Extdesc extdesc = product.extdesc.get(0);
				if (extdesc != null) {
					extDescView.setText(extdesc.content);
					extDescView.setVisibility(View.VISIBLE);
				}
			}
		}
		// These become visible whenever a product parsed, even when it has no extdesc entries.
		contentView.setVisibility(View.VISIBLE);
		selectButton.setVisibility(View.VISIBLE);
	}

	@Override
	public void initParams() {
		setContentView(R.layout.activity_web);
	}

	@Override
	public boolean handleBizMessage(Message msg) {
		return false;
	}

	@Override
	public void initStatusBar() {
		AppUtils.applyStatusBar(this, R.color.app_title_bar_blue);
	}

	@Override
	public void initListeners() {
		titleView3 = (TextView) findViewById(R.id.title3);
		backButton = (TextView) findViewById(R.id.backButton);
		shareButton = (TextView) findViewById(R.id.shareButton);
		webView = (WebView) findViewById(R.id.webView);
		contentView = findViewById(R.id.scrollView2);
		selectButton = findViewById(R.id.selectButton);
		productImage = (CircleNetworkImage) findViewById(R.id.productImage);
		extDescView = (TextView) findViewById(R.id.extDescView);
		progressView = findViewById(R.id.progress);
	}

	@Override
	public void loadData() {
		// privacyPage is true only when the URL equals one fixed address. Combined with an SDK
		// level of exactly JELLY_BEAN, it sets the flag passed to configureWebView.
		boolean privacyPage = false;
		Intent intent = getIntent();
		if (intent != null) {
			url = intent.getStringExtra("KEY_STR_URL");
			title = intent.getStringExtra("KEY_STR_TITLE");
			desc = intent.getStringExtra("KEY_STR_DESC");
			// Load products from key-value pair
			String productStr = intent.getStringExtra("KEY_PRODUCT");
			privacyPage = "http://app-policy.example/privacy_policies_app.html".equals(url);
			if (!TextUtils.isEmpty(productStr)) {
				product = new Gson().fromJson(productStr, JsonIndexContent.Products.class);

				if (product != null) {
					initViews();
				}
			}

			// Show share button if necessary
			boolean share = intent.getBooleanExtra("KEY_SHARE", false);
			if (share) {
				shareButton.setVisibility(View.VISIBLE);
			}
		}

		if (!TextUtils.isEmpty(title)) {
			titleView3.setText(title);
		} else {
			// Falls back to the app name when no title was given or the intent was missing.
			titleView3.setText(R.string.app_name);
		}
		ViewUtils.showIndentedText(backButton);
		shareButton.setText(R.string.share);
		ViewUtils.configureWebView(webView, privacyPage && (Build.VERSION.SDK_INT == Build.VERSION_CODES.JELLY_BEAN));
		loadUrlWithReferer(webView, url);
	}

	@Override
	public void initData() {
		// WebPageClient takes the page callbacks, and a plain WebChromeClient is installed with no
		// overrides.
		webView.setWebViewClient(new WebPageClient(this));
		webView.setWebChromeClient(new WebChromeClient());
	}

	@Override
	public void onBackPressed() {
		closeWithAnim(true);
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
	}

	public void onViewClick(View view) {
		switch (view.getId()) {
			case R.id.backButton:
				onBackPressed();
				break;
			case R.id.shareButton:
				// Shares the page URL with a fixed image, plus the title and description from the
				// intent. Share outcomes go to shareListener.
				AppUtils.shareContent(this, url, "https://www.app-media.example/images/144_144.png", title, desc,
						shareListener);
				break;
			case R.id.extDescView:
				// The full list opens only when there is more than one entry, the same case in
				// which the down arrow is drawn.
				if (product != null && product.extdesc != null && product.extdesc.size() > 1) {
					ProductExtActivity.start(this, new Gson().toJson(product));
				}
				break;
			case R.id.selectButton:
				// Returns the product as JSON in the launching intent. If no product was passed,
				// Gson writes the JSON null literal.
				Intent intent = getIntent();
				intent.putExtra("KEY_PRODUCT", new Gson().toJson(product));
				setResult(RESULT_OK, intent);
				closeWithAnim(true);
				break;
			default:
				break;
		}
	}

	@Override
	protected void onDestroy() {
		// Replaces the page with a minimal HTML document before teardown, then stops the Volley
		// queue if one was created.
		webView.loadData("<a></a>", "text/html", "utf-8");
		if (requestQueue != null) {
			requestQueue.stop();
		}

		super.onDestroy();
	}

	/**
	 * Created with the activity instance, before onCreate runs, and passed to every share call.
	 */
	private PlatformActionListener shareListener = new WebShareActionListener(this);

	@Override
	protected void onPause() {
		super.onPause();
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Request code 1 closes this screen as well, whatever the result. Code 2 is consumed
		// without any action, and any other code goes to the superclass.
		switch (requestCode) {
			case 1:
				finish();
				break;
			case 2:
				break;
			default:
				super.onActivityResult(requestCode, resultCode, data);
		}
	}

}
