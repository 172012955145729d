/*
 * Two static overloads show a Toast at once, one from a string resource id and one from literal
 * text.
 */
package com.lanvitro.bluishwhite.helper;

import android.content.Context;
import android.widget.Toast;

/**
 * 显示提示（Toast）。
 */
public class Downloader {

	public static void show(Context context, int resId, int duration) {
		Toast.makeText(context, resId, duration).show();
	}

	public static void show(Context context, String text, int duration) {
		Toast.makeText(context, text, duration).show();
	}
}
