/*
 * Forwards log text to DeviceLogger.logInfo under the fixed tag "carservice", but only while the
 * static debugEnabled flag is set.
 */
package com.lanvitro.bluishwhite.helper;

public class AppLog {

	private static String storagePath = android.os.Environment.getExternalStorageDirectory().getAbsolutePath();

	private static boolean debugEnabled = false;
	static String logTag = "";

	public static void log(String logInfo) {
		if (debugEnabled) {
			DeviceLogger.logInfo("carservice", logInfo);
		}
	}
}
