/*
 * Turns an incoming push payload into a system notification. showNotification reads fields from
 * the payload's "android" object. It falls back to top-level keys for the message type and for the
 * order number and URL, and for some message types it first sends an ORDER_CHANGE_BOARDCAST
 * broadcast. It then resolves the icon and sound, where a bare sound name is copied from the app's
 * assets to external storage by copySoundFromAssets, and builds an Intent to MainActivity with
 * type-specific extras. That Intent is wrapped in a PendingIntent and posted through either the
 * old Notification fields or Notification.Builder, depending on the SDK level.
 */
package com.lanvitro.bluishwhite;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.content.res.AssetFileDescriptor;
import android.content.res.AssetManager;
import android.net.Uri;
import android.os.Build;
import android.text.TextUtils;
import android.widget.RemoteViews;

import com.arrownock.push.PushBroadcastReceiver;
import com.lanvitro.bluishwhite.helper.DeviceLogger;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

import org.json.JSONException;
import org.json.JSONObject;

public class YbPushBroadcastReceiver extends PushBroadcastReceiver {

		
	/**
	 * Returns the file path for a sound bundled under assets/sound, copying it only when the
	 * stored file's length differs from the asset's; it returns null only when the name escapes
	 * the folder.
	 */
	private String copySoundFromAssets(Context context, String notificationSound){

		AssetManager assetManager = context.getAssets();
		String soundSaveFolder = "/sdcard/arrownock/sound/" + context.getPackageName() + "/";
		// Rejects names such as "../x" that would resolve outside the sound folder, before any
		// file is touched.
		if (!isInsideFolder(new File(soundSaveFolder), new File(soundSaveFolder + notificationSound))) {
			DeviceLogger.logWarning(LOG_TAG, "Invalid sound name: " + notificationSound);
			return null;
		}
		long soundLength= 0;
		long fileLength = 0;
		try {
			AssetFileDescriptor fd = assetManager.openFd("sound/" + notificationSound);
			soundLength = fd.getLength();		
			fd.close();
			File sound = new File(soundSaveFolder + notificationSound);
			// A missing file leaves fileLength at 0 and creates the folder; an existing file
			// supplies its length for the comparison.
			if(!sound.exists()){
				new File(soundSaveFolder).mkdirs();
			}else{
				fileLength = sound.length();
			}
			
			// Equal lengths count as already copied. Example: a 20480-byte asset with a 20480-byte
			// file on disk skips the copy; when the file is absent, only an empty asset matches 0.
			if (soundLength == fileLength) return soundSaveFolder + notificationSound;
			InputStream in = null;
			OutputStream out = null;
			try {
				in = assetManager.open("sound/" + notificationSound);
				out = new FileOutputStream(soundSaveFolder + notificationSound);
				byte[] buff = new byte[1024];
				int len = 0;
				while ((len = in.read(buff)) != -1) {
					out.write(buff, 0, len);
				}
				out.flush();
			} finally {
				// The nested finally blocks close out even if closing in throws.
				try {
					if (in != null) in.close();
				} finally {
					if (out != null) out.close();
				}
			}
		} catch (Exception e) {
			// Any failure, such as a missing asset or a write error, is only logged, and the path
			// below is still returned.
			DeviceLogger.logWarning(LOG_TAG, e.getMessage());
		}
		return soundSaveFolder + notificationSound;
	}

	private static boolean isInsideFolder(File folder, File file) {
		try {
			// The trailing separator keeps a file in a sibling folder whose name merely begins
			// with this folder's name from matching; canonical paths resolve ".." and links before
			// the prefix test.
			String base = folder.getCanonicalPath() + File.separator;
			return file.getCanonicalPath().startsWith(base);
		} catch (IOException e) {
			return false;
		}
	}
	
	@Override
	public void showNotification(Context context, JSONObject payloadJSONObj, int notificationId) {
		// A null payload posts nothing.
		if (null == payloadJSONObj) {
			
			DeviceLogger.logWarning(LOG_TAG, "Payload is null!");
			return;
		}
		DeviceLogger.logDebug("appsite", payloadJSONObj + "消息来了");
		
		// city, latitude and longitude start as empty strings but are overwritten once the
		// "android" object is found, with null when a key is missing.
		String message = null, sound = null, title = null, icon = null, tel = null, uid = null, customField = null, city = "", longitude = "", latitude="";
		boolean vibrate = false;
		long[] vibratePattern = {0, 500};
		int appMsgType = 0;
		int badge = 0;
		JSONObject androidSettings;
		try {
			// Only this call can throw here: without an "android" object every field keeps its
			// initial value and control jumps to the catch.
			androidSettings = payloadJSONObj.getJSONObject("android");
			message = androidSettings.optString("alert", null);
			vibrate = androidSettings.optBoolean("vibrate", false);
			sound = androidSettings.optString("sound", null);
			icon = androidSettings.optString("icon", null);
			title = androidSettings.optString("title", null);
			badge = androidSettings.optInt("badge",0);
			appMsgType= androidSettings.optInt("appmsgtype", 0);
			tel = androidSettings.optString("tel", null);
			uid = androidSettings.optString("order_sn", null);
			customField = androidSettings.optString("url", null);
			city = androidSettings.optString("city", null);
			latitude = androidSettings.optString("latitude", null);
			longitude = androidSettings.optString("longitude", null);
			// A type of 0 from the android object is retried at the top level of the payload.
			if(appMsgType == 0)
			{
				appMsgType = payloadJSONObj.optInt("appmsgtype", 0);
			}
			// Order number and URL are taken from the top level only when both are empty in the
			// android object, and then both are replaced together.
			if(TextUtils.isEmpty(customField) && TextUtils.isEmpty(uid))
			{
				uid = payloadJSONObj.optString("order_sn", null);
				customField = payloadJSONObj.optString("url", null);
			}
			
		} catch (JSONException e) {
			// Reached only when "android" is missing, so message is still null and the whole
			// payload text becomes the message.
			if(null == message) {
				message = payloadJSONObj.toString();
			}
		}
		// Type 1 sends nothing, type 3 announces a user-info change, and every other type
		// announces an order change only when an order number is present.
		switch (appMsgType)
		{
		case 1:
			
			break;
		case 3:
			Intent intentBC = new Intent("ORDER_CHANGE_BOARDCAST");
			intentBC.putExtra("KEY_USER_INFO_CHANGED", true);
			context.sendBroadcast(intentBC);
			break;
		default:
			if(!TextUtils.isEmpty(uid))
			{
				Intent intent2 = new Intent("ORDER_CHANGE_BOARDCAST");
				intent2.putExtra("KEY_ORDER_CHANGED", true);
				context.sendBroadcast(intent2);
				
			}
		}
		
		
		if (TextUtils.isEmpty(title))
		{
			title = context.getString(R.string.app_name);
		}
		
		// getIdentifier returns 0 for an unknown drawable name, so values below 1 fall back to the
		// app's own icon, as do a missing icon name and any lookup error.
		int icon_resource_id = 0;
		if (null != icon) {
			try
			{
				icon_resource_id = context.getResources().getIdentifier(icon, "drawable",
					 	context.getPackageName());
				if (icon_resource_id < 1)
				{
					 icon_resource_id = context.getApplicationInfo().icon;
				}
			}
			catch(Exception e)
			{
				icon_resource_id = context.getApplicationInfo().icon;
			}
		} else {
			icon_resource_id = context.getApplicationInfo().icon;
		}
		
		Uri soundUri = null;

		if (null != sound) {
			//type:path
			if (sound.startsWith("media:")) {
				String mediaId = null;
				try {
					mediaId = sound.substring(6);
				} catch (Exception e) {}
				if (null != mediaId)
				soundUri =  Uri.parse("content://media/internal/audio/media/" + mediaId);
			} else if(sound.startsWith("sd:")) {
				String soundPath = null;
				try {
					soundPath = sound.substring(3);
				} catch (Exception e) {}
				if (null != soundPath)
				soundUri =  Uri.parse("file:///sdcard/" + soundPath);
			} else {
				// A value of "default" also reaches copySoundFromAssets here; when the
				// notification is built it is replaced by the system default sound.
				String soundFile = copySoundFromAssets(context, sound);
				if (null != soundFile)
				soundUri =  Uri.parse("file://"+soundFile);
			}
		}
		
		Intent intent = null;
		intent = new Intent(context, MainActivity.class);
		intent.putExtra("KEY_PUSH_MSG_TYPE", appMsgType);
		intent.putExtra("KEY_PUSH_MODE", true);
		// Extras depend on the type: 1 carries URL and title, 2 the customer phone and order
		// number, 3 and 7 nothing extra, 5 a location, and any other type the URL when present or
		// else the phone and order number.
		switch (appMsgType)
		{
		default:
			if (!TextUtils.isEmpty(customField)) {
				intent.putExtra("KEY_STR_URL", customField);
				intent.putExtra("KEY_STR_TITLE", title);
			} else {
				intent.putExtra("KEY_STR_CUSTOMER_TEL", tel);
				intent.putExtra("KEY_STR_ORDER_SN", uid);
			}
			break;
		case 1:
			intent.putExtra("KEY_STR_URL", customField);
			intent.putExtra("KEY_STR_TITLE", title);
			break;
		case 2:				
			intent.putExtra("KEY_STR_CUSTOMER_TEL", tel);
			intent.putExtra("KEY_STR_ORDER_SN", uid);
			break;
		case 3:
		case 7:
			break;
		case 5:
			// Location extras are added only when city and both coordinates are present and parse
			// as doubles; a parse failure leaves out all three.
			if(!TextUtils.isEmpty(city) && !TextUtils.isEmpty(latitude) && !TextUtils.isEmpty(longitude))
			{
				try
				{
					double lat = Double.parseDouble(latitude);
					double lon = Double.parseDouble(longitude);
					intent.putExtra("KEY_STR_CITY", city);
					intent.putExtra("KEY_STR_LAT", lat);
					intent.putExtra("KEY_STR_LON", lon);
				}catch(Exception e)
				{
					e.printStackTrace();
				}
			}
			break;	
		}
		// NEW_TASK is needed to start an activity from a receiver's context; CLEAR_TOP reuses a
		// running MainActivity by removing the activities above it.
		intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
		// A -1 id is replaced by the current time cut to an int, which keeps the lower 32 bits and
		// may be negative, so successive notifications usually get different ids.
		if(notificationId == -1) {
			notificationId = (int) System.currentTimeMillis();
		}
		// The notification's id is the request code, so each notification keeps its own extras.
		PendingIntent contentIntent = PendingIntent.getActivity(context, notificationId, intent, PendingIntent.FLAG_UPDATE_CURRENT);
		NotificationManager notificationManager = (NotificationManager)context.getSystemService(Context.NOTIFICATION_SERVICE);
		Notification notification;
		// Before Honeycomb the notification is filled in field by field; later versions use
		// Notification.Builder with the custom view_custom layout.
		if (Build.VERSION.SDK_INT < Build.VERSION_CODES.HONEYCOMB) {
			notification = new Notification();
			notification.flags |= Notification.FLAG_SHOW_LIGHTS;
			notification.flags |= Notification.FLAG_AUTO_CANCEL;
			// The literal "default" selects the system sound; otherwise soundUri is used, which is
			// null when no sound was given or resolved.
			if(null != sound && sound.equals("default")) {
				notification.defaults |= Notification.DEFAULT_SOUND;
			} else {
				notification.sound = soundUri;
			}
			notification.when = System.currentTimeMillis(); 
			notification.icon = icon_resource_id;
			// The badge count is shown only when it is positive.
			if (badge > 0)
			{
				notification.number = badge;
			}
			if(vibrate) {
				notification.vibrate = vibratePattern;
			}
			notification.contentIntent = contentIntent;
		} else {
			Notification.Builder builder = new Notification.Builder(context);		
			
			RemoteViews remoteView = new RemoteViews(context.getPackageName(),R.layout.view_custom);
			remoteView.setTextViewText(R.id.tv_custom_title, title);
			// A missing message shows as empty text rather than null.
			String strContent=(TextUtils.isEmpty(message))? "":message;
			remoteView.setTextViewText(R.id.tv_custom_content,strContent);
			builder.setContent(remoteView);
			builder.setContentIntent(contentIntent).setSmallIcon(icon_resource_id)
			.setWhen(System.currentTimeMillis()).setAutoCancel(true);
			
			if (badge > 0)
			{
				builder.setNumber(badge);
			}
			if(null != sound && sound.equals("default")) {
				builder.setDefaults(Notification.DEFAULT_SOUND);
			} else {
				builder.setSound(soundUri);
			}
			if (vibrate) {
				builder.setVibrate(vibratePattern);
			}
			notification = builder.build();
		}
		
		// Posting with an id already in use replaces that notification.
		notificationManager.notify(notificationId, notification);
	}
	
}
