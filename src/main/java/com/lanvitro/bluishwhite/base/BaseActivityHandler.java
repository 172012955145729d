/*
 * Dispatches messages, on the handler's thread, to the owning BaseActivity: common codes first,
 * then the subclass's business handler. Only messages both decline fall through to Handler's
 * default handling.
 */
package com.lanvitro.bluishwhite.base;

import android.os.Handler;
import android.os.Message;

class BaseActivityHandler extends Handler {
   
   final BaseActivity activity;

   BaseActivityHandler(BaseActivity activity){
      this.activity = activity;
   }
   
   @Override
   public void handleMessage(Message msg) {
      if(!activity.handleCommonMessage(msg)){
         if(!activity.handleBizMessage(msg)){
            super.handleMessage(msg);
         }
      }
   }
}
