/*
 * Base for the app's screens. onCreate runs the subclass hooks in a fixed order around shared
 * setup. A Handler routes posted Messages first to the common codes handled here, then to the
 * subclass's handleBizMessage. The class also shares title-bar and progress views, a preferences
 * store, a preset async HTTP client, toast helpers, and start/finish wrappers that apply
 * transitions.
 */
package com.lanvitro.bluishwhite.base;

import android.content.Intent;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v7.app.ActionBarActivity;
import android.view.View;
import android.widget.TextView;

import com.loopj.android.http.AsyncHttpClient;
import com.umeng.message.PushAgent;
import com.lanvitro.bluishwhite.R;
import com.lanvitro.bluishwhite.helper.NetworkRequests;
import com.lanvitro.bluishwhite.helper.PrefsStore;
import com.lanvitro.bluishwhite.util.AppUtils;

public abstract class BaseActivity extends ActionBarActivity {
   
   public BWApplication app;
   
   public TextView titleView;
   public TextView leftView;
   public TextView rightView;
   
   public View progressView;

   public PrefsStore prefs;
   public AsyncHttpClient httpClient;
   
   /**
    * Built at field initialization, before onCreate runs. Case 900 in handleCommonMessage
    * dereferences progressView, which is only assigned during onCreate.
    */
   public Handler messageHandler = new BaseActivityHandler(this);
   
   public abstract void initStatusBar();
   public abstract void initListeners();
   public abstract void initData();
   public abstract void loadData();
   public abstract void initParams();
   public abstract boolean handleBizMessage(Message msg);
   
   /**
    * No-op hooks for case 902 messages: a String obj goes to handleStringMessage, otherwise arg1
    * goes to handleIntMessage.
    */
   public void handleIntMessage(int msg){}
   public void handleStringMessage(String msg){}
   
   public void showToast(int strId){
      AppUtils.showToast(BaseActivity.this, strId);
   }
   
   public void showToast(String toastText){
      AppUtils.showToastText(BaseActivity.this, toastText);
   }
   
   /**
    * Requires the layout to contain pl_progress; otherwise progressView is null and this throws.
    */
   public void setLoadingVisible(boolean visible){
      progressView.setVisibility(visible ? View.VISIBLE : View.GONE);
   }
   
   /**
    * Reads the "tel" entry of the "yuebai" preferences; prefs exists only once onCreate has
    * created it.
    */
   public String getTelephone(){
      return prefs.get("tel");
   }
   
   protected String getTelephoneDisplay(){
      return prefs.get("tel_disp");
   }

   private void initViews_(){
      titleView = (TextView) findViewById(R.id.tv_title);
      leftView = (TextView) findViewById(R.id.tv_title_left);
      rightView = (TextView) findViewById(R.id.tv_title_right);
      
      progressView = findViewById(R.id.pl_progress);
   }
   
   /**
    * Applies a freshly defaulted Configuration to this activity's resources, so values such as
    * font scale are reset to defaults before views are looked up.
    */
   private void resetConfiguration(){
      Resources resources = getResources();
      if (resources != null){
         Configuration configuration = new Configuration();
         configuration.setToDefaults();
         resources.updateConfiguration(configuration, resources.getDisplayMetrics());
      }
   }
   
   protected boolean checkNetwork(){
      if(!NetworkRequests.isNetworkConnected(this)){
         showToast(R.string.net_err_retry_later);
         return false;
      }else{
         return true;
      }
   }
   
   /**
    * Returns true only for msg.what 900, 901 or 902. Any other code returns false, so
    * BaseActivityHandler passes it on to handleBizMessage.
    */
   protected boolean handleCommonMessage(Message msg) {
      boolean isHandleCommonMsg = true;
      switch(msg.what){
         // arg1 holds the visibility value for the loading view
         case 900:{
            progressView.setVisibility(msg.arg1);
            break;
         }
         // toast from obj text or arg1 string resource
         case 901:{
            if(msg.obj != null){
               showToast((String)msg.obj);
            }else{
               showToast(msg.arg1);
            }
            break;
         }
         case 902:{
            if(msg.obj != null){
               handleStringMessage((String)msg.obj);
            }else{
               handleIntMessage(msg.arg1);
            }
            break;
         }
         default:{
            isHandleCommonMsg = false;
            break;
         }
      }
      return isHandleCommonMsg;
   }
   
   /**
    * Uses a fixed enter transition value and 0 for the exit; launchActivityForResult applies the
    * same pair.
    */
   public void launchActivity(Intent intent){
      launchActivityWithTransition(intent, 2130968582, 0);
   }
   
   public void launchActivityForResult(Intent intent, int requestCode){
      launchActivityForResultWithTransition(intent, requestCode, 2130968582, 0);
   }
   
   public void launchActivityWithTransition(Intent intent, int inAnim, int outAnim) {
      super.startActivity(intent);
      overridePendingTransition(inAnim, outAnim);
   }
   
   public void launchActivityForResultWithTransition(Intent intent, int requestCode, int inAnim,
         int outAnim) {
      super.startActivityForResult(intent, requestCode);
      overridePendingTransition(inAnim, outAnim);
   }
   
   /**
    * The fixed transition pair is applied only when doTransition is true; otherwise the system
    * default stays.
    */
   public void launchActivityForResultWithAnim(Intent intent, int requestCode, boolean doTransition) {
      super.startActivityForResult(intent, requestCode);
      if(doTransition){
         overridePendingTransition(2130968587, 2130968589);
      }
   }
   
   /**
    * overridePendingTransition is called right after finish so it applies to this closing
    * transition.
    */
   public void closeWithDefaultAnim() {
      super.finish();
      overridePendingTransition(0, 2130968584);
   }
   
   public void closeWithAnim(boolean doTransition) {
      super.finish();
      if(doTransition){
         overridePendingTransition(2130968583, 2130968585);
      }
   }
   
   /**
    * Order matters. initParams runs before app is assigned, and initStatusBar runs only on KitKat
    * or later. Title and progress views are looked up before initListeners, so the content view
    * must already be set by then. prefs and httpClient are created after initListeners, so
    * listener setup cannot use them directly. loadData and then initData run last, once every
    * field is set.
    */
   @Override
   protected void onCreate(Bundle savedInstanceState) {
      super.onCreate(savedInstanceState);
      resetConfiguration();
      initParams();
      app = (BWApplication)getApplication();
      
      if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT){
         initStatusBar();
      }
      
      initViews_();
      initListeners();
      
      prefs = new PrefsStore(this, "yuebai");
      
      // Ports 80 and 443 are given explicitly for HTTP and HTTPS. Every request from this client
      // carries the three headers below; the last one embeds the app's version name.
      httpClient = new AsyncHttpClient(false, 80, 443);
      httpClient.addHeader("yb_check", "1");
      httpClient.addHeader("source", "androidClient");
      httpClient.addHeader("yuebai", "android_cl_" + AppUtils.getVersionName(this));
      
      // Reports an app start to the push agent each time an activity is created.
      PushAgent.getInstance(this).onAppStart();
      
      loadData();
      initData();
   }
   
   @Override
   protected void onDestroy() {
      super.onDestroy();
   }
}
