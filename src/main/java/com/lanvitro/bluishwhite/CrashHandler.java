/*
 * Process-wide handler for uncaught exceptions. init stores the application context and the
 * previous default handler, then installs this singleton. On a crash it starts a toast thread,
 * collects the package version and Build fields into deviceInfo, and writes them with the stack
 * traces to a timestamped file under FileUtil.CRASH_DIR when external storage is mounted. It then
 * waits three seconds and kills the process. init must run before any crash, because
 * handleException and the toast thread read the stored context.
 */
package com.lanvitro.bluishwhite;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Environment;

import com.lanvitro.bluishwhite.helper.DeviceLogger;
import com.lanvitro.bluishwhite.helper.FileUtil;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.PrintWriter;
import java.io.StringWriter;
import java.lang.reflect.Field;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;

public class CrashHandler implements Thread.UncaughtExceptionHandler {
	/**
	 * Created eagerly, and the private constructor leaves getInstance as the only way to reach it.
	 */
	private static CrashHandler instance = new CrashHandler();
	private Thread.UncaughtExceptionHandler defaultHandler;
	Context context;
	/**
	 * Filled by collectDeviceInfo. Repeated keys overwrite earlier values, and HashMap order
	 * decides the order of the lines in the log.
	 */
	private final Map<String, String> deviceInfo = new HashMap<String, String>();
	private final SimpleDateFormat dateFormat = new SimpleDateFormat(
			"yyyy-MM-dd-HH-mm-ss");

	private CrashHandler() {

	}

	public static CrashHandler getInstance() {
		return instance;
	}

	/**
	 * Writes the device info as key=value lines ending in CRLF, followed by the trace text.
	 * Returns the written file, or null when storage is not mounted or writing throws.
	 */
	private File saveCrashLog(Throwable e) {
		StringBuffer sb = new StringBuffer();
		for (Map.Entry<String, String> entry : deviceInfo.entrySet()) {
			String key = entry.getKey();
			String value = entry.getValue();
			sb.append(key + "=" + value + "\r\n");
		}

		StringWriter writer = new StringWriter();
		PrintWriter printWriter = new PrintWriter(writer);
		e.printStackTrace(printWriter);
		Throwable cause = e.getCause();
		// Walks the cause chain and appends each cause's own trace after the top-level one.
		while (cause != null) {
			cause.printStackTrace(printWriter);
			cause = cause.getCause();
		}
		printWriter.close();
		String result = writer.toString();
		sb.append(result);
		long timestamp = System.currentTimeMillis();
		String time = dateFormat.format(new Date());
		// Combining the formatted second with the millisecond timestamp gives distinct names to
		// two crashes within the same second.
		String fileName = "crash-" + time + "-" + timestamp + ".log";
		File logFile = null;
		if (Environment.getExternalStorageState().equals(
				android.os.Environment.MEDIA_MOUNTED)) {
			try {
				File dir = new File(FileUtil.CRASH_DIR);
				DeviceLogger.logInfo("CrashHandler", dir.toString());
				// mkdirs also creates missing parents. Its result is not checked, so a failure
				// shows up as FileNotFoundException when the file is opened.
				if (!dir.exists()) {
					dir.mkdirs();
				}
				logFile = new File(dir, fileName);

				FileOutputStream fos = new FileOutputStream(logFile);
				try {
					// getBytes encodes with the platform default charset.
					fos.write(sb.toString().getBytes());
				} finally {
					fos.close();
				}
				return logFile;
			} catch (FileNotFoundException e1) {
				e1.printStackTrace();
			} catch (IOException e1) {
				e1.printStackTrace();
			}
		}
		return null;
	}

	/**
	 * A second call would read this same instance back as the default and store it as
	 * defaultHandler.
	 */
	public void init(Context context) {
		this.context = context;
		defaultHandler = Thread.getDefaultUncaughtExceptionHandler();
		Thread.setDefaultUncaughtExceptionHandler(this);
	}

	/**
	 * Returns false only for a null throwable. The toast thread starts first so it can run while
	 * device info and the log are gathered on the crashing thread.
	 */
	public boolean handleException(Throwable ex) {
		if (ex == null)
			return false;
		new CrashToastThread(this).start();
		collectDeviceInfo(context);
		saveCrashLog(ex);
		return true;
	}

	public void collectDeviceInfo(Context context) {
		PackageManager pm = context.getPackageManager();
		try {
			PackageInfo pi = pm.getPackageInfo(context.getPackageName(),
					PackageManager.GET_ACTIVITIES);
			if (pi != null) {
				String versionName = pi.versionName == null ? "null"
						: pi.versionName;
				String versionCode = pi.versionCode + "";
				deviceInfo.put("versionName", versionName);
				deviceInfo.put("versionCode", versionCode);
			}
		} catch (PackageManager.NameNotFoundException e) {
			e.printStackTrace();
		}
		// Build's fields are static, so the receiver passed to get() is ignored
		Field[] fields = Build.class.getDeclaredFields();
		for (Field field : fields) {
			try {
				// setAccessible lets non-public static fields of Build be read as well.
				field.setAccessible(true);
				deviceInfo.put(field.getName(), field.get("").toString());
				DeviceLogger.logDebug("CrashHandler", field.getName() + ":"
						+ field.get(""));
			} catch (IllegalArgumentException e) {
				e.printStackTrace();
			} catch (IllegalAccessException e) {
				e.printStackTrace();
			}
		}
	}

	@Override
	public void uncaughtException(Thread thread, Throwable ex) {
		// Delegates only when handleException declines (a null throwable) and a previous handler
		// was recorded. Otherwise it waits 3000 ms, giving the toast thread time, then kills the
		// process and exits with status 1.
		if (!handleException(ex) && defaultHandler != null) {
			DeviceLogger.logDebug("CrashHandler", "!!!!!uncaughtException");
			defaultHandler.uncaughtException(thread, ex);
		} else {
			try {
				Thread.sleep(3000);
			} catch (InterruptedException e) {
				e.printStackTrace();
			}
			android.os.Process.killProcess(android.os.Process.myPid());
			System.exit(1);
		}
	}

}
