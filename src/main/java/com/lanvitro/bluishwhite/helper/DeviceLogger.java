/*
 * Collects the package version and the android.os.Build fields into one cached text block, and
 * appends timestamped lines to log.txt under FileUtil.LOG_DIR. writeLog writes that block as a
 * header each time it starts a new file. collectDeviceInfo should therefore run before writeLog so
 * that the header holds the device details. Both methods share the static deviceInfo string.
 */
package com.lanvitro.bluishwhite.helper;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Build;

import java.io.File;
import java.io.FileWriter;
import java.lang.reflect.Field;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;

public class DeviceLogger {
	private static final SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");

	/**
	 * Holds the key=value lines built by collectDeviceInfo, one per line and separated by CRLF. It
	 * is written once at the top of each new log file.
	 */
	private static String deviceInfo;

	public static void collectDeviceInfo(Context ctx) {
		Map<String, String> infos = new HashMap<String, String>();
		try {
			PackageManager pm = ctx.getPackageManager();
			PackageInfo pi = pm.getPackageInfo(ctx.getPackageName(), PackageManager.GET_ACTIVITIES);
			if (pi != null) {
				// A missing versionName is stored as the literal text "null", so the key is always
				// present whenever the package info was found.
				String versionName = pi.versionName == null ? "null" : pi.versionName;
				String versionCode = pi.versionCode + "";
				infos.put("versionName", versionName);
				infos.put("versionCode", versionCode);
			}
		} catch (PackageManager.NameNotFoundException e) {
			e.printStackTrace();
		}
		// Reads the static fields of android.os.Build by reflection. For a static field, Field.get
		// ignores its argument, so the "" passed in has no effect.
		Field[] fields = Build.class.getDeclaredFields();
		for (Field field : fields) {
			try {
				field.setAccessible(true);
				infos.put(field.getName(), field.get("").toString());
			} catch (IllegalArgumentException e) {
				e.printStackTrace();
			} catch (IllegalAccessException e) {
				e.printStackTrace();
			}
		}

		if (infos != null && !infos.isEmpty()) {
			StringBuffer sb = new StringBuffer();
			for (Map.Entry<String, String> entry : infos.entrySet()) {
				String key = entry.getKey();
				String value = entry.getValue();
				// Entries come out in HashMap iteration order, so the key order in the header is
				// not fixed between runs.
				sb.append(key + "=" + value + "\r\n");
			}
			deviceInfo = sb.toString();
		} else {
			deviceInfo = "\r\n";
		}
	}

	public static void logInfo(String tag, String msg) {
	}

	public static void logWarning(String tag, String msg) {
	}

	public static void logDebug(String tag, String msg) {
	}

	public static void writeLog(String title, String tag, String msg) {
		try {
			File dir = new File(FileUtil.LOG_DIR);
			if (!dir.exists()) {
				dir.mkdirs();
			}
			File f = new File(dir, "log.txt");
			boolean writeHeader = false;
			if (!f.exists()) {
				f.createNewFile();
				writeHeader = true;
			} else {
				// A file under 2 MB (2,097,152 bytes) is simply appended to. A larger file is
				// handed to FileUtil.renameAndDelete and replaced by a fresh file that gets a new
				// header.
				if (f.length() < 2 * 1024 * 1024) {

				} else {
					// log file reached 2 MB: start a new one
					FileUtil.renameAndDelete(f);
					f.createNewFile();
					writeHeader = true;
				}
			}
			// Append mode keeps the earlier lines. Each entry has the form "yyyy-MM-dd
			// HH:mm:ss__title__tag__msg" and ends with a newline.
			FileWriter fw = new FileWriter(f, true);
			try {
				if (writeHeader) {
					fw.write(deviceInfo);
				}
				fw.write(dateFormat.format(new Date()) + "__" + title + "__" + tag + "__" + msg + "\n");
				fw.flush();
			} finally {
				fw.close();
			}
		} catch (Exception e) {
			e.printStackTrace();
		}

	}
}
