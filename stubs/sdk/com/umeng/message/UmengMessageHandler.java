/* Stand-in for the Umeng push SDK (not the real SDK): base class for message handlers. Nothing
 * delivers messages on its own; a test gets the handler from PushAgent.getMessageHandler(). */
package com.umeng.message;

import android.app.Notification;
import android.content.Context;

import com.umeng.message.entity.UMessage;

public class UmengMessageHandler {

    public UmengMessageHandler() {
    }

    /** Called for custom (pass-through) messages; does nothing by default. */
    public void dealWithCustomMessage(Context context, UMessage msg) {
    }

    /** A plain notification with the message's title and text, or null without context/message. */
    @SuppressWarnings("deprecation")
    public Notification getNotification(Context context, UMessage msg) {
        if (context == null || msg == null) {
            return null;
        }
        int icon = context.getApplicationInfo() != null ? context.getApplicationInfo().icon : 0;
        if (icon == 0) {
            icon = android.R.drawable.stat_notify_chat;
        }
        Notification.Builder builder = new Notification.Builder(context);
        builder.setSmallIcon(icon)
                .setContentTitle(msg.title)
                .setContentText(msg.text)
                .setWhen(System.currentTimeMillis())
                .setAutoCancel(true);
        return builder.build();
    }
}
