/*
 * Settings screen that, once loaded, requests the app's update status using the current phone and
 * version name, and lets the user log in, open the contact and privacy web pages, run a version
 * check or share the app. The version check posts result codes 1001 to 1003 to messageHandler,
 * which handleBizMessage consumes. Login returns through onActivityResult with request code 1, and
 * a valid login result is forwarded to this screen's own caller before it closes.
 * showSettingStatus paints the version badge from a parsed JsonSettingStatus.
 */
package com.lanvitro.bluishwhite;

import android.content.Intent;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;

import cn.sharesdk.framework.PlatformActionListener;

import com.lanvitro.bluishwhite.base.BaseActivity;
import com.lanvitro.bluishwhite.data.JsonSettingStatus;
import com.lanvitro.bluishwhite.helper.ApiUrls;
import com.lanvitro.bluishwhite.helper.UpdateManager;
import com.lanvitro.bluishwhite.util.AppConfig;
import com.lanvitro.bluishwhite.util.AppUtils;
import com.lanvitro.bluishwhite.util.ViewUtils;

/**
 * 功能描述：应用设置
 */

public class SettingActivity extends BaseActivity {
	
	// 分享回调监听器
	private PlatformActionListener platformListener = new SettingShareActionListener(this);
	
	/**
	 * Opened for a result so the caller can receive the login data this screen forwards from
	 * onActivityResult.
	 */
	public static void start(BaseActivity context, int requestCode) {
		Intent intent = new Intent(context, SettingActivity.class);
		context.launchActivityForResultWithAnim(intent, requestCode, true);
	}
	
	/**
	 * 根据升级更新抓取的情况显示最新信息
	 */
	void showSettingStatus(JsonSettingStatus status) {
		// A null status leaves the version button as the layout defines it.
		if (status != null) {
			ViewUtils.setText(this, R.id.checkVersionButton2, status.verDesc);
			// 是否存在新版本，true表示存在新版本
			boolean exist = "true".equals(status.hasNewVer); // 存在新版本
			int color = exist ? R.color.indigoDye : R.color.ipodGray;
			ViewUtils.setTextColor(this, R.id.checkVersionButton2, getResources().getColor(color));
			int background = exist ? R.drawable.nudge_more_bg_indigo : android.R.color.transparent;
			ViewUtils.setBackgroundResource(this, R.id.checkVersionButton2, background);
			ViewUtils.setVisible(this, R.id.checkVersionButton2, true);
		}
	}
	
	private void initViews() {
		String url = ApiUrls.buildUpdateUrl(getTelephone(), AppUtils.getVersionName(this));
		// The loading indicator is switched on before the request is sent; this method does not
		// switch it off.
		setLoadingVisible(true);
		// Auth headers are set on the shared httpClient right before each request.
		ApiUrls.addAuthHeaders(httpClient);
		httpClient.get(url, new SettingStatusCallback(this, url));
	}
	
	@Override
	public void initParams() {
		setContentView(R.layout.setting_activity);
	}
	
	@Override
	public boolean handleBizMessage(Message msg) {
		// A true result tells the caller the message was consumed; 1001 and 1002 are the other two
		// codes given to checkVersion and are consumed with no UI action.
		boolean b = true;
		switch (msg.what) {
		case 1001:
			break;
		case 1002:
			break;
		case 1003: // 为最新版本
			showToast(R.string.lastest_version_hint);
			break;
		default:
			b = false; // 未处理消息
			break;
		}
		return b;
	}
	
	@Override
	public void initStatusBar() {
		AppUtils.applyDefaultStatusBar(this);
	}

	@Override
	public void initListeners() {
		
	}

	@Override
	public void loadData() {
		ViewUtils.showIndentedText(leftView);
		titleView.setText(R.string.setting_title);
		
		initViews();
	}

	@Override
	public void initData() {
		
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		switch (requestCode) {
		case 1:
			// Request code 1 is the login launch in onViewClick. The result is forwarded only when
			// both phone extras are non-empty; otherwise this screen stays open and returns
			// nothing.
			if (resultCode == RESULT_OK && data != null) {
				String phoneNo = data.getStringExtra("KEY_PHONE_NUM");
	            String phoneDisp = data.getStringExtra("KEY_PHONE_DISP");
	            if (!TextUtils.isEmpty(phoneNo) && !TextUtils.isEmpty(phoneDisp)) {
	            	// The login Intent is passed on as received, so the caller reads the same
	            	// KEY_PHONE_NUM and KEY_PHONE_DISP extras.
	            	setResult(RESULT_OK, data);
	            	closeWithAnim(true);
	            }
	        }
			break;
		default:
			super.onActivityResult(requestCode, resultCode, data);
			break;
		}
	}
	
	public void onViewClick(View view) {
		switch (view.getId()) {
		case R.id.leftView: // 返回
			onBackPressed();
			break;
		case R.id.loginButton: // 登录
			LoginActivity.start(this, 1, 0); // 请求登录
			break;
		case R.id.feedBackButton: // 联系我们
			WebActivity.start(this, 0,
					"http://www.service-cn.example/mobile/contact.html", getString(R.string.contact_title),
					"", false, "");
			break;
		case R.id.aboutButton: // 隐私政策
			WebActivity.start(this, 0,
					"http://service.example/privacy_policies_app.html", getString(R.string.privacyPolicy),
					"", false, "");
			break;
		case R.id.checkVersionButton: // 检查版本
			String url = ApiUrls.buildAppCheckUrl(getTelephone(), AppUtils.getVersionName(this));
			UpdateManager updateManager = UpdateManager.getInstance();
			// The singleton is switched on before each check; the three trailing codes are the
			// what values handleBizMessage recognizes, with 1003 meaning the installed version is
			// already current.
			UpdateManager.setEnabled(true);
			updateManager.checkVersion(this, url, messageHandler, 1001, 1002, 1003);
			break;
		case R.id.shareButton2: // 分享
			String content = getString(R.string.app_share_content);
			String imageUrl = "https://www.service-web.example/images/144_144.png";
			String phone = AppConfig.getAccessToken();
			AppUtils.shareContent(this, "http://app.service.example", imageUrl, content, phone, platformListener);
			break;
		}
	}
}
