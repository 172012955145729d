package com.lanvitro.bluishwhite.ui;

import android.os.Message;

import com.lidroid.xutils.ViewUtils;
import com.lanvitro.bluishwhite.base.BaseActivity;

/**
 * Base of the screens in ui/: xUtils sets the @ContentView layout and injects the @ViewInject
 * views and @OnClick methods where the base sets a layout (initParams); dealLogicBeforeInitView
 * and dealLogicAfterInitView run last (initData), once the base has its prefs and HTTP client.
 */
public abstract class UiBaseActivity extends BaseActivity {

	public abstract void dealLogicBeforeInitView();

	public abstract void dealLogicAfterInitView();

	@Override
	public void initParams() {
		ViewUtils.inject(this);
	}

	@Override
	public void initData() {
		dealLogicBeforeInitView();
		dealLogicAfterInitView();
	}

	@Override
	public void initStatusBar() {
	}

	@Override
	public void initListeners() {
	}

	@Override
	public void loadData() {
	}

	@Override
	public boolean handleBizMessage(Message msg) {
		return false;
	}
}
