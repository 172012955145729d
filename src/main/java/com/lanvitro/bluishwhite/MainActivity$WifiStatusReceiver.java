package com.lanvitro.bluishwhite;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

/**
 * Listens to WIFI and mobile network status changes.
 */
public class MainActivity$WifiStatusReceiver extends BroadcastReceiver
{
	/**
	 * Must be set before the receiver is registered; onReceive uses it without a check.
	 */
	MainActivity activity;

	/**
	 * @see android.content.BroadcastReceiver#onReceive(android.content.Context, android.content.Intent)
	 */
	@Override
	public void onReceive(Context context, Intent intent)
	{
		ConnectivityManager connMgr = (ConnectivityManager)context.getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo gprs = connMgr.getNetworkInfo(ConnectivityManager.TYPE_MOBILE);
		NetworkInfo wifi = connMgr.getNetworkInfo(ConnectivityManager.TYPE_WIFI);
		// Devices without a mobile radio report no mobile network info.
		if (wifi.isConnected() || (gprs != null && gprs.isConnected()))
			activity.messageHandler.sendEmptyMessage(1024);
	}
}
