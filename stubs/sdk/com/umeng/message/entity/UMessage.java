/* Stand-in for the Umeng push SDK (not the real SDK): a push message. */
package com.umeng.message.entity;

public class UMessage {

    /** Custom message body (JSON text). */
    public String custom;

    /** Notification title and text, used by UmengMessageHandler.getNotification. */
    public String title;
    public String text;

    public UMessage() {
    }
}
