/*
 * Static helpers that look up a view by id in an Activity and read or change it in one call. The
 * class also covers WebView setup, soft keyboard control, cursor placement, icon-plus-placeholder
 * text presets and show/hide animations. Helpers that cast the found view throw ClassCastException
 * when the id belongs to another view type. Every id-based helper throws NullPointerException when
 * the id is not in the current layout.
 */
package com.lanvitro.bluishwhite.util;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.os.Build;
import android.text.Selection;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.inputmethod.InputMethodManager;
import android.webkit.WebSettings;
import android.webkit.WebSettings.LayoutAlgorithm;
import android.webkit.WebSettings.PluginState;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RatingBar;
import android.widget.TextView;

import com.lanvitro.bluishwhite.R;

public class ViewUtils {

   public static void setEnabled(Activity activity, int id, boolean enabled){
      activity.findViewById(id).setEnabled(enabled);
   }
   
   public static void setSelected(Activity activity, int id, boolean selected){
      activity.findViewById(id).setSelected(selected);
   }
   
   /**
    * Android requires tagId to be a resource id; getTag reads the value back with the same key.
    */
   public static void setTag(Activity activity, int id, int tagId, Object value){
      ((TextView) activity.findViewById(id)).setTag(tagId, value);
   }
   
   public static void setBackgroundResource(Activity activity, int id, int resId){
      activity.findViewById(id).setBackgroundResource(resId);
   }
   
   public static void setImageResource(Activity activity, int id, int resId){
      ((ImageView) activity.findViewById(id)).setImageResource(resId);
   }
   
   /**
    * Same effect as setImageResource.
    */
   public static void setImage(Activity activity, int id, int resId){
      ((ImageView) activity.findViewById(id)).setImageResource(resId);
   }
   
   public static boolean isEnabled(Activity activity, int id){
      return activity.findViewById(id).isEnabled();
   }
   
   public static boolean isSelected(Activity activity, int id){
      return activity.findViewById(id).isSelected();
   }
   
   /**
    * Hidden views use GONE, so they take no layout space. isVisible is true only for VISIBLE, so
    * INVISIBLE also reads as not visible.
    */
   public static void setVisible(Activity activity, int id, boolean visible){
      activity.findViewById(id).setVisibility(visible ? View.VISIBLE : View.GONE);
   }
   
   public static boolean isVisible(Activity activity, int id){
      return activity.findViewById(id).getVisibility() == View.VISIBLE;
   }
   
   public static void setHintResource(Activity activity, int id, int value){
      ((TextView) activity.findViewById(id)).setHint(value);
   }
   
   public static void setTextResource(Activity activity, int id, int value){
      ((TextView) activity.findViewById(id)).setText(value);
   }
   
   public static void setBackgroundColor(Activity activity, int id, int color){
      activity.findViewById(id).setBackgroundColor(color);
   }
   
   public static void setTextColor(Activity activity, int id, int color){
      ((TextView) activity.findViewById(id)).setTextColor(color);
   }
   
   /**
    * The int rating is widened to float for RatingBar.setRating.
    */
   public static void setRating(Activity activity, int id, int rating){
      ((RatingBar) activity.findViewById(id)).setRating(rating);
   }
   
   public static void setText(Activity activity, int id, String value){
      ((TextView) activity.findViewById(id)).setText(value);
   }
   
   public static String getText(Activity activity, int id){
      return ((TextView) activity.findViewById(id)).getText().toString();
   }
   
   public static void setCompoundDrawables(Activity activity, int id,
         int left, int top, int right, int bottom){
      ((TextView) activity.findViewById(id)).setCompoundDrawablesWithIntrinsicBounds(
            left, top, right, bottom);
   }

   public static Object getTag(Activity activity, int id, int key){
      return ((TextView) activity.findViewById(id)).getTag(key);
   }
   
   public static void setSpannableText(Activity activity, int id, SpannableStringBuilder value){
      ((TextView) activity.findViewById(id)).setText(value);
   }

   /**
    * Fits pages to the screen width through the wide viewport plus overview mode, and enables
    * JavaScript and plugins. It optionally forces the single-column layout. Above KitKat it allows
    * mixed content in compatibility mode. Network images are explicitly not blocked.
    */
   @SuppressLint({ "InlinedApi", "SetJavaScriptEnabled" })
   public static void configureWebView(WebView webView, boolean singleColumn){
      WebSettings settings = webView.getSettings();
      settings.setUseWideViewPort(true);
      settings.setLoadWithOverviewMode(true);
      settings.setJavaScriptEnabled(true);
      settings.setPluginState(PluginState.ON);
      if(singleColumn){
         settings.setLayoutAlgorithm(LayoutAlgorithm.SINGLE_COLUMN);
      }
      if(Build.VERSION.SDK_INT > Build.VERSION_CODES.KITKAT){
         settings.setMixedContentMode(WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE);  
      }
      settings.setBlockNetworkImage(false);
   }
   
   /**
    * Uses the decor view's window token, so the keyboard is hidden whichever view has focus.
    */
   public static void hideKeyboard(Activity activity){
      InputMethodManager manager = (InputMethodManager) activity.getSystemService(
            Context.INPUT_METHOD_SERVICE);
      manager.hideSoftInputFromWindow(activity.getWindow().getDecorView().getWindowToken(), 0);
   }
   
   public static void showSoftInput(Activity activity, int editId){
      InputMethodManager manager = (InputMethodManager) activity.getSystemService(
            Context.INPUT_METHOD_SERVICE);
      // SHOW_FORCED keeps the keyboard up until it is closed explicitly, for example through
      // hideKeyboard.
      manager.showSoftInput(activity.findViewById(editId), InputMethodManager.SHOW_FORCED);
   }
   
   /**
    * The cursor moves only when the text is Spannable; otherwise it stays put. Example: for "abc"
    * the selection is set to 3, after the last character.
    */
   public static void moveCursorToEnd(EditText editText){
      CharSequence text = editText.getText();
      if(text instanceof Spannable){
          Spannable spanText = (Spannable)text;
          Selection.setSelection(spanText, text.length());
      }
   }
   
   /**
    * Sets the text and makes the view VISIBLE in one call.
    */
   public static void setTextResourceOnView(TextView textView, int strId){
      textView.setText(strId);
      textView.setVisibility(View.VISIBLE);
   }
   
   /**
    * Puts the drawable on the left and replaces the text with a fixed two-character placeholder.
    * setIndentIconRight does the same with the icon on the right. showIndentedText uses a fixed
    * hints drawable and also makes the view VISIBLE.
    */
   public static void setIndentedText(TextView textView, int resId){
      textView.setCompoundDrawablesWithIntrinsicBounds(resId, 0, 0, 0);
      textView.setText("\u3000\u3000");
   }
   
   public static void setIndentIconRight(TextView textView, int resId){
      textView.setCompoundDrawablesWithIntrinsicBounds(0, 0, resId, 0);
      textView.setText("\u3000\u3000");
   }
   
   public static void showIndentedText(TextView textView){
      textView.setCompoundDrawablesWithIntrinsicBounds(R.drawable.text_view_hints, 0, 0, 0);
      textView.setText("\u3000\u3000");
      textView.setVisibility(View.VISIBLE);
   }
   
   /**
    * Makes viewId VISIBLE and starts an animation loaded from a fixed resource value on it.
    * otherId turns GONE only when that animation ends, through ViewHideListener, so both views
    * show while it runs.
    */
   public static void fadeInAndHideOther(Activity activity, int viewId, int otherId){
      Animation animation = AnimationUtils.loadAnimation(activity, 2130968587);
      View viewToShow = activity.findViewById(viewId);
      viewToShow.setVisibility(View.VISIBLE);
      View viewToHide = activity.findViewById(otherId);
      animation.setAnimationListener(new ViewHideListener(viewToHide));
      viewToShow.startAnimation(animation);
   }
   
   /**
    * Same as fadeInAndHideOther without hiding any other view.
    */
   public static void fadeInView(Activity activity, int viewId){
      Animation animation = AnimationUtils.loadAnimation(activity, 2130968587);
      View viewToShow = activity.findViewById(viewId);
      viewToShow.setVisibility(View.VISIBLE);
      viewToShow.startAnimation(animation);
   }
   
   /**
    * The view stays visible while the animation plays and is set to GONE by ViewHideListenerAlt
    * when it ends.
    */
   public static void fadeOutView(Activity activity, int viewId){
      Animation animation = AnimationUtils.loadAnimation(activity, 2130968585);
      View viewToHide = activity.findViewById(viewId);
      animation.setAnimationListener(new ViewHideListenerAlt(viewToHide));
      viewToHide.startAnimation(animation);
   }
}
