/* Stand-in for the Arrownock push receiver (not the real SDK): onReceive reads the push payload
 * JSON text from the intent extra EXTRA_PAYLOAD and hands it to showNotification with id -1
 * ("pick a new id"). Subclasses override showNotification. */
package com.arrownock.push;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.util.Log;

import org.json.JSONException;
import org.json.JSONObject;

public class PushBroadcastReceiver extends BroadcastReceiver {

    public static final String LOG_TAG = "PushBroadcastReceiver";

    /** Broadcast action for an arrived push message (for manifest intent filters). */
    public static final String ACTION_MSG_ARRIVAL = "com.arrownock.push.intent.MSG_ARRIVAL";

    /** Intent extra holding the payload as JSON text. */
    public static final String EXTRA_PAYLOAD = "payload";

    @Override
    public void onReceive(Context context, Intent intent) {
        if (intent == null) {
            return;
        }
        String payload = intent.getStringExtra(EXTRA_PAYLOAD);
        if (payload == null) {
            Log.w(LOG_TAG, "Push intent without payload");
            return;
        }
        JSONObject json;
        try {
            json = new JSONObject(payload);
        } catch (JSONException e) {
            Log.e(LOG_TAG, "Push payload is not JSON: " + e.getMessage());
            return;
        }
        showNotification(context, json, -1);
    }

    /** Shows the push; does nothing by default. An id of -1 means "pick a new id". */
    public void showNotification(Context context, JSONObject payload, int notificationId) {
    }
}
