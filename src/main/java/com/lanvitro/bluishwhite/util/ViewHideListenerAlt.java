/*
 * Behaves the same way: the view becomes GONE when the animation ends. fadeOutView attaches it to
 * the view's own animation, so the view disappears after that animation rather than before it.
 */
package com.lanvitro.bluishwhite.util;

import android.view.View;
import android.view.animation.Animation;

class ViewHideListenerAlt implements Animation.AnimationListener {
   
   private final View view;
   
   ViewHideListenerAlt(View view){
      this.view = view;
   }

   @Override
   public void onAnimationEnd(Animation animation) {
      view.setVisibility(View.GONE);
   }

   @Override
   public void onAnimationRepeat(Animation animation) {}

   @Override
   public void onAnimationStart(Animation animation) {}

}
