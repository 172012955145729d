/*
 * Builds and posts a system notification from a push payload delivered to this receiver.
 * showNotification reads the fields under the payload's android object, picks an icon and resolves
 * the sound into a URI. It then chooses the target screen: the order details screen when url is
 * empty, otherwise AboutServer with that url. The notification is built from the legacy fields
 * below Honeycomb, or with a Notification.Builder from Honeycomb on, and then posted. For a sound
 * name without a media: or sd: prefix, getAndTransferFile first copies the asset of that name to
 * external storage so it can be played from a file URI.
 */
package com.lanvitro.bluishwhite.ui;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.content.res.AssetFileDescriptor;
import android.content.res.AssetManager;
import android.net.Uri;
import android.os.Build;
import android.util.Log;

import com.arrownock.push.PushBroadcastReceiver;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;

import org.json.JSONException;
import org.json.JSONObject;

public class YbPushBroadcastReceiver extends PushBroadcastReceiver {

	@Override
	@SuppressWarnings({ "deprecation" })
	public void showNotification(Context context, JSONObject data, int notificationId) {
		// A null payload is logged and no notification is shown.
		if (data == null) {
			Log.e(LOG_TAG, "Payload is null!");
			return;
		}
		Log.i("yuebai", data + "消息来了");
		String alert = null;
		boolean vibrate = false;
		String sound = null;
		String title = null;
		int badge = 0;
		String icon = null;
		
		String tel = null;
		String order_sn = null;
		String url = null;

		int iconID;
		// Only getJSONObject can throw here, because the opt calls return their defaults for
		// missing keys. The catch therefore runs only when there is no android object: every field
		// keeps its initial value and the raw payload text becomes the alert.
		try {
			/** 获得"android"节点值 */
			JSONObject ncObj = data.getJSONObject("android");

			/** 获得"alert"节点值 */
			alert = ncObj.optString("alert", null);

			/** 获得"vibrate"节点值 */
			vibrate = ncObj.optBoolean("vibrate", false);

			/** 获得"sound"节点值 */
			sound = ncObj.optString("sound", null);

			/** 获得"icon"节点值 */
			icon = ncObj.optString("icon", null);

			tel = ncObj.optString("tel", null);
			order_sn = ncObj.optString("order_sn", null);
			url = ncObj.optString("url", null);
			title = ncObj.optString("title", null);
			
			/** 获得"badge"节点值 */
			badge = ncObj.optInt("badge", 0);
		} catch (JSONException e) {
			/** 获得服务端返回的JSON文件解析后得到的JSONObject值为null或非正常的JSONObject */
			if (alert == null) {
				alert = data.toString();
			}
		}
		
		// A missing title falls back to a fixed name.
		if (title == null) {
			title = "Arrownockers";
		} 

		/** 经过上面的步骤，如果icon字符串不为空，那么在推送详情页中"icon"一栏设置了自定义的Icon名称 */
		if (icon != null) {
			try {
				// getIdentifier returns 0 when no drawable has that name, so any value below 1, or
				// a thrown exception, falls back to the app icon.
				iconID = context.getResources().getIdentifier(icon, "drawable", context.getPackageName());

				if (iconID < 1) {
					iconID = context.getApplicationInfo().icon;
				}
			} catch (Exception e) {
				iconID = context.getApplicationInfo().icon;
			}
		} else {
			iconID = context.getApplicationInfo().icon;
		}

		Uri soundUri = null;
		if (sound != null) {
			if (sound.startsWith("media:")) {
				String fileId = null;
				try {
					fileId = sound.substring(6);
				} catch (Exception e) {
				}
				if (fileId != null)
					soundUri = Uri.parse("content://media/internal/audio/media/" + fileId);
			} else if (sound.startsWith("sd:")) {
				String fileId = null;
				try {
					fileId = sound.substring(3);
				} catch (Exception e) {
				}
				if (fileId != null)
					soundUri = Uri.parse("file:///sdcard/" + fileId);
			} else {
				String fileFullId = getAndTransferFile(context, sound);
				soundUri = Uri.parse("file://" + fileFullId);
			}
		}

		// Use PendingIntent to create a new activity and override the Flags.
		Intent i = null;
		// Only an empty url opens the order details screen, passing tel as oid and order_sn as
		// orderNo. A missing url (null) or a real address opens AboutServer, with the title passed
		// under the tel key.
		if("".equals(url)){
			 i = new Intent(context, OrderInfoActivity.class);
			 i.putExtra("oid", tel);
			 i.putExtra("orderNo", order_sn);
			 i.putExtra("status", "yuebai");
		}else{
			i = new Intent(context, AboutServer.class);
			i.putExtra("url", url);
			i.putExtra("tel", title);
		}

		// NEW_TASK is needed to start an activity from a receiver context. CLEAR_TOP removes any
		// activities above an existing instance of the target.
		i.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);

		// With request code 0, notifications aimed at the same screen share one PendingIntent, and
		// FLAG_UPDATE_CURRENT replaces its extras with the newest payload's.
		PendingIntent pi = PendingIntent.getActivity(context, 0, i, PendingIntent.FLAG_UPDATE_CURRENT);

		NotificationManager notifManager =

		(NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);

		Notification n = null;
		if (Build.VERSION.SDK_INT < Build.VERSION_CODES.HONEYCOMB) {
			n = new Notification();

			n.flags |= Notification.FLAG_SHOW_LIGHTS;

			/** 使NC始终响应且消息能自动清除 */
			n.flags |= Notification.FLAG_AUTO_CANCEL;

			// The value default selects the system sound. Otherwise the URI resolved above is
			// used, and it stays null when the payload sent no sound.
			if (sound != null && sound.equals("default")) {
				n.defaults |= Notification.DEFAULT_SOUND;
			} else {
				n.sound = soundUri;
			}

			n.when = System.currentTimeMillis();

			n.icon = iconID;
			
			if (badge > 0)
				n.number = badge;

			// The vibration pattern is no delay followed by 500 ms of vibration.
			if (vibrate)
				n.vibrate = new long[] { 0, 500 };

			n.setLatestEventInfo(context, title, alert, pi);
		} else {
			Notification.Builder builder = new Notification.Builder(context);

			builder.setContentIntent(pi)

			.setSmallIcon(iconID)

			.setWhen(System.currentTimeMillis())

			.setAutoCancel(true)

			.setContentTitle(title);

			if (badge > 0)
				builder.setNumber(badge);

			// The alert becomes body text only when it is non-empty and shorter than 512
			// characters.
			if (alert != null && !"".equals(alert) && alert.length() < 512) {
				builder.setContentText(alert);
			}

			if (sound != null && sound.equals("default")) {
				builder.setDefaults(Notification.DEFAULT_SOUND);
			} else {
				builder.setSound(soundUri);
			}

			if (vibrate)
				builder.setVibrate(new long[] { 0, 500 });

			n = builder.getNotification();
		}

		// An id of -1 is replaced by the current time truncated to int, so each such push gets its
		// own notification instead of replacing an earlier one.
		notifManager.notify(notificationId == -1 ? (int) System.currentTimeMillis() : notificationId, n);
	}

	/** 根据指定的资源名称，从assets中获取资源文件后写入手机存储卡中等待被调用 */
	private String getAndTransferFile(Context context, String fileName) {
		AssetManager am = context.getAssets();
		// Copies live in a per-package folder; for example, tone.mp3 for package p ends up at
		// /sdcard/arrownock/sound/p/tone.mp3.
		String prefix = "/sdcard/arrownock/sound/" + context.getPackageName() + "/";

		try {
			AssetFileDescriptor fd = am.openFd("sound/" + fileName);
			long IsStreamLength = fd.getLength();
			fd.close();
			long FosStreamLength = 0;

			File wavFile = new File(prefix + fileName);

			if (!wavFile.exists()) {
				new File(prefix).mkdirs();
			} else {
				FosStreamLength = wavFile.length();
			}

			// A stored file with the same length as the asset counts as already copied and is
			// reused. A missing file counts as length 0, so it gets copied.
			if (IsStreamLength == FosStreamLength)
				return prefix + fileName;

			InputStream is = null;

			OutputStream fos = null;

			try {
				is = am.open("sound/" + fileName);

				fos = new FileOutputStream(prefix + fileName);

				byte[] buffer = new byte[1024];

				int readbytes = 0;

				// Copies in 1024-byte chunks until read returns -1.
				while ((readbytes = is.read(buffer)) != -1) {
					fos.write(buffer, 0, readbytes);
				}

				fos.flush();
			} finally {
				// The nested finally closes the output stream even if closing the input stream
				// throws.
				try {
					if (is != null) is.close();
				} finally {
					if (fos != null) fos.close();
				}
			}
		} catch (Exception ex) {
			// Failures are only logged, and the expected path is returned either way, so the
			// caller may get a path to a file that was never written.
			Log.e(LOG_TAG, ex.getMessage());
		}

		return prefix + fileName;
	}

}
