/*
 * Shows a web page in a WebView with a title, both taken from intent extras "KEY_STR_URL" and
 * "KEY_STR_TITLE", plus an optional description, product and share flag. When a product JSON
 * parses, an order bar appears; tapping it returns RESULT_OK with the launching intent. The share
 * button, shown only when requested, shares the current url, title and description.
 */
package com.lanvitro.bluishwhite;

import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.TextView;

import com.google.gson.Gson;
import com.lanvitro.bluishwhite.base.BaseActivity;
import com.lanvitro.bluishwhite.data.bean.AptBean;
import com.lanvitro.bluishwhite.util.AppUtils;
import com.lanvitro.bluishwhite.util.ViewUtils;

/**
 *  网页详情页面
 */
public class AboutServer extends BaseActivity {

    private WebView webView;
    /**
     * Parsed from KEY_PRODUCT with Gson; stays null when that extra is missing or empty.
     */
    private AptBean product;
    private TextView titleLabel;
    private TextView leftTitle;
    private TextView rightTitle;
    private String url;
    private String title;
    private String desc;
    private View orderLayout;
    private View progressLayout;
    private WebSettings webSettings;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void onDestroy() {
        webView.loadUrl("");
        super.onDestroy();
    }

    @Override
    protected void onPause() {
        webView.reload();
        super.onPause();
    }

    public void onViewClick(View v) {
        switch (v.getId()) {
            case R.id.title_left_textview:
                closeWithAnim(true);
                break;
            case R.id.title_right_textview:
                AppUtils.shareContent(this, url, "", title, desc, null);
                break;
            case R.id.about_order_textview:
                // Returns the launching intent unchanged as the result, so the caller receives its
                // own extras back with RESULT_OK.
                setResult(RESULT_OK,getIntent());
                closeWithAnim(true);
                break;
        }
    }

    @Override
    public void initParams() {
        setContentView(R.layout.aboutserver);
    }

    @Override
    public void initStatusBar() {
        AppUtils.applyStatusBar(this,R.color.title_bar_bg);
    }



    @Override
    public void initListeners() {
        titleLabel = (TextView)findViewById(R.id.title_label_textview);
        leftTitle = (TextView)findViewById(R.id.title_left_textview);
        rightTitle = (TextView)findViewById(R.id.title_right_textview);
        webView = (WebView)findViewById(R.id.webview_detail);;
        orderLayout = findViewById(R.id.about_order_layout);
        progressLayout = findViewById(R.id.layout_progress);
    }

    @Override
    public void loadData() {

        // With no intent, url, title and desc stay null and isPrivatePolicy stays false.
        Intent intent = getIntent();
        boolean isPrivatePolicy = false;
        if (intent != null) {
            url = intent.getStringExtra("KEY_STR_URL");
            title = intent.getStringExtra("KEY_STR_TITLE");
            desc = intent.getStringExtra("KEY_STR_DESC");
            String productStr = intent.getStringExtra("KEY_PRODUCT");
            // Matches the exact policy address that AboutActivity sends, which enables the Jelly
            // Bean layout setting below.
            isPrivatePolicy = "http://app.example/privacy_policies_app.html".equals(url);
            if (!TextUtils.isEmpty(productStr)) {
                Gson gson = new Gson();
                product = gson.fromJson(productStr, AptBean.class);
                if (product != null) {
                    orderLayout.setVisibility(View.VISIBLE);
                }
            }
            // The share button is made visible only when KEY_SHARE is true; otherwise its
            // visibility is left as the layout sets it.
            if (intent.getBooleanExtra("KEY_SHARE",false)) {
                rightTitle.setVisibility(View.VISIBLE);
            }
        }

        // An empty or missing title falls back to the title_main string.
        if (!TextUtils.isEmpty(title)) {
            titleLabel.setText(title);
        } else {
            titleLabel.setText(R.string.title_main);
        }
        ViewUtils.showIndentedText(leftTitle);
        rightTitle.setText(R.string.share);
        // Wide viewport with overview mode fits the page to the screen width; JavaScript and
        // plugins are turned on for page content.
        webSettings = webView.getSettings();
        webSettings.setUseWideViewPort(true);
        webSettings.setLoadWithOverviewMode(true);
        webSettings.setJavaScriptEnabled(true);
        webSettings.setPluginState(WebSettings.PluginState.ON);
        if (isPrivatePolicy) {
            // Single-column layout is applied only to the policy page and only on API 16, which is
            // what JELLY_BEAN names.
            if(Build.VERSION.SDK_INT == Build.VERSION_CODES.JELLY_BEAN)
                webSettings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);
        }
        webView.loadUrl(url);
    }

    @Override
    public void initData() {
        // Installs the page client, which receives this activity, and a default chrome client.
        webView.setWebViewClient(new WebPageClient(this));
        webView.setWebChromeClient(new WebChromeClient());
    }

    /**
     * Handles no messages, so returns false for every message.
     */
    @Override
    public boolean handleBizMessage(Message msg) {
        return false;
    }
}
