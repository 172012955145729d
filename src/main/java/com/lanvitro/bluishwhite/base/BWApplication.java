/*
 * Holds app-wide session state: token, phone number, city and address fields, user id, last
 * location and a push counter. Activities reach it by casting getApplication(). Once per process,
 * onCreate starts the map SDK, the crash handler and push registration. The String fields start as
 * empty strings, while userId and location stay null until set.
 */
package com.lanvitro.bluishwhite.base;

import android.app.Application;

import com.baidu.mapapi.SDKInitializer;
import com.baidu.mapapi.model.LatLng;
import com.umeng.message.IUmengRegisterCallback;
import com.umeng.message.PushAgent;
import com.umeng.message.UmengMessageHandler;
import com.lanvitro.bluishwhite.CrashHandler;

public class BWApplication extends Application {
   
   private String accessToken = "";
   private String phoneNumber = "";
   private String cityCode = "";
   private String address = "";
   private String city = "";
   private String addressName = "";
   public String userId;
   private LatLng location;
   
   /**
    * Created along with the application instance so onCreate can install it on the push agent; it
    * keeps a reference back to this application.
    */
   private UmengMessageHandler messageHandler = new AppMessageHandler(this);
   
   public int pushCount;
   
   public String getAccessToken() {
      return accessToken;
   }

   public void setLocation(LatLng location) {
      this.location = location;
   }

   public void setAccessToken(String accessToken) {
      this.accessToken = accessToken;
   }

   public String getPhoneNumber() {
      return phoneNumber;
   }

   public void setPhoneNumber(String phoneNumber) {
      this.phoneNumber = phoneNumber;
   }

   public String getCityCode() {
      return cityCode;
   }

   public void setCityCode(String cityCode) {
      this.cityCode = cityCode;
   }

   public String getAddress() {
      return address;
   }

   public void setAddress(String address) {
      this.address = address;
   }

   public LatLng getLocation() {
      return location;
   }

   public String getCity() {
      return city;
   }

   public void setCity(String city) {
      this.city = city;
   }

   public String getAddressName() {
      return addressName;
   }

   public void setAddressName(String addressName) {
      this.addressName = addressName;
   }
   
   @Override
   public void onCreate() {
      super.onCreate();
      
      SDKInitializer.initialize(this);
      
      CrashHandler crashHandler = CrashHandler.getInstance();
      crashHandler.init(this);
      
      // Registration reports the device token to DeviceTokenCallback. The message handler is
      // installed right after, so custom push messages go to AppMessageHandler.
      PushAgent agent = PushAgent.getInstance(this);
      IUmengRegisterCallback callback = new DeviceTokenCallback(this);
      agent.register(callback);
      agent.setMessageHandler(messageHandler);
   }
   
   @Override
   public void onTerminate() {
      super.onTerminate();
   }
}
