/*
 * Receives the push registration result. On success the device token is written to the warning
 * log; onFailure does nothing.
 */
package com.lanvitro.bluishwhite.base;

import com.umeng.message.IUmengRegisterCallback;
import com.lanvitro.bluishwhite.helper.DeviceLogger;

class DeviceTokenCallback implements IUmengRegisterCallback {
   
   final BWApplication application;
   
   DeviceTokenCallback(BWApplication application){
      this.application = application;
   }
   
   @Override
   public void onSuccess(String token) {
      DeviceLogger.logWarning("deviceToken", "deviceToken:" + token);
   }

   @Override
   public void onFailure(String code, String message) {}
}
