/*
 * Keeps one tinted view at the top of the activity's decor view, found again by its tag so
 * repeated calls reuse it. Its height is the system status bar height read when the view is first
 * created and is not updated afterwards.
 */
package com.lanvitro.bluishwhite.helper;

import android.app.Activity;
import android.content.res.Resources;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.FrameLayout;

/**
 * API 19 起状态栏透明，在其下方放一块可着色的视图。
 */
public class StatusBarTint {

	private static final String TINT_TAG = "status_bar_tint";

	private final Activity activity;

	public StatusBarTint(Activity activity) {
		this.activity = activity;
	}

	public int getStatusBarHeight() {
		Resources resources = activity.getResources();
		int resId = resources.getIdentifier("status_bar_height", "dimen", "android");
		// resId 0 means the platform has no such dimen, and the height falls back to 0.
		return resId > 0 ? resources.getDimensionPixelSize(resId) : 0;
	}

	public void setTintVisible(boolean visible) {
		// The translucent flag is added on every call, hiding included, and nothing in this class
		// clears it.
		activity.getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
		getTintView().setVisibility(visible ? View.VISIBLE : View.GONE);
	}

	public void setTintResource(int colorRes) {
		getTintView().setBackgroundColor(activity.getResources().getColor(colorRes));
	}

	private View getTintView() {
		ViewGroup decorView = (ViewGroup) activity.getWindow().getDecorView();
		View tintView = decorView.findViewWithTag(TINT_TAG);
		// Created lazily by whichever of the two setters runs first; later calls find it by tag,
		// so only one view is ever added.
		if (tintView == null) {
			tintView = new View(activity);
			tintView.setTag(TINT_TAG);
			FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(
					ViewGroup.LayoutParams.MATCH_PARENT, getStatusBarHeight(), Gravity.TOP);
			decorView.addView(tintView, params);
		}
		return tintView;
	}
}
