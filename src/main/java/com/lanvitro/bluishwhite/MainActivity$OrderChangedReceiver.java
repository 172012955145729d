/*
 * Broadcast receiver that refreshes MainActivity when an order or user-info change is announced.
 * An order change empties the order list, reloads its first page and refetches the mine data. A
 * user-info change only refetches the mine data.
 */
package com.lanvitro.bluishwhite;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

public class MainActivity$OrderChangedReceiver extends BroadcastReceiver
{
	final MainActivity activity;

	public MainActivity$OrderChangedReceiver(MainActivity activity)
	{
		super();
		this.activity = activity;
	}

	/**
	 * @see android.content.BroadcastReceiver#onReceive(android.content.Context, android.content.Intent)
	 */
	@Override
	public void onReceive(Context context, Intent intent)
	{
		if (intent != null)
		{
			if (intent.getBooleanExtra("KEY_ORDER_CHANGED", false))
			{
				activity.clearOrders();
				activity.loadOrdersPage(0);
				MainActivity.access$3300(activity, activity.getTelephone(), false);
			}

			// Both extras can be true in one intent, and then the mine data is requested twice.
			if (intent.getBooleanExtra("KEY_USER_INFO_CHANGED", false))
			{
				MainActivity.access$3300(activity, activity.getTelephone(), false);
			}
		}
	}
}
