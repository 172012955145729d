/*
 * Turns custom push messages into local notifications. The push library calls
 * dealWithCustomMessage with a message whose custom text is JSON. The "payload" field inside it is
 * parsed as its own JSON object, wrapped under an "android" key, and passed to
 * YbPushBroadcastReceiver.showNotification. Regular notifications are built by the base handler
 * unchanged.
 */
package com.lanvitro.bluishwhite.base;

import android.app.Notification;
import android.content.Context;
import android.text.TextUtils;

import com.umeng.message.UmengMessageHandler;
import com.umeng.message.entity.UMessage;
import com.lanvitro.bluishwhite.helper.DeviceLogger;
import com.lanvitro.bluishwhite.YbPushBroadcastReceiver;

import org.json.JSONException;
import org.json.JSONObject;

class AppMessageHandler extends UmengMessageHandler {
   
   final BWApplication application;
   
   AppMessageHandler(BWApplication application){
      this.application = application;
   }
   
   @Override
   public void dealWithCustomMessage(Context context, UMessage msg) {
      DeviceLogger.logWarning("", "dealWithCustomMessage:" + msg.custom);
      if (msg != null && msg.custom != null) {
         JSONObject obj;
         JSONObject androidPayload = null;
         try {
            obj = new JSONObject(msg.custom);
            if(obj != null){
               // getString throws JSONException when "payload" is missing; the catch then leaves
               // androidPayload null, so no notification is shown.
               String payload = obj.getString("payload");
               if(!TextUtils.isEmpty(payload)){
                  JSONObject json = new JSONObject(payload);
                  androidPayload = new JSONObject();
                  // Example: custom {"payload":"{\"title\":\"x\"}"} becomes
                  // {"android":{"title":"x"}}.
                  androidPayload.putOpt("android", json); 
               }
            }
         } catch (JSONException e) {
            e.printStackTrace();
         }
         if(androidPayload != null){
            new YbPushBroadcastReceiver().showNotification(context, androidPayload, -1);
         }
      }
   }
   
   @Override
   public Notification getNotification(Context context, UMessage msg) {
      Notification notification = super.getNotification(context, msg);
      return notification;
   }
}
