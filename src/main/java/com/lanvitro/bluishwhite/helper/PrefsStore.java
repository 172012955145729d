/*
 * Wraps one private SharedPreferences file chosen by name; every value is read and written as a
 * string.
 */
package com.lanvitro.bluishwhite.helper;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * 以字符串保存的本地配置（登录手机号、上次的版本号等）。
 */
public class PrefsStore {

	private final SharedPreferences preferences;

	public PrefsStore(Context context, String name) {
		preferences = context.getSharedPreferences(name, Context.MODE_PRIVATE);
	}

	/**
	 * 没有保存过时返回空字符串。
	 */
	public String get(String key) {
		// A key never saved and a key saved as "" read back the same.
		return preferences.getString(key, "");
	}

	public void put(String key, String value) {
		// commit blocks until the write finishes; its boolean result is not checked.
		preferences.edit().putString(key, value).commit();
	}
}
