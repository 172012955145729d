/*
 * Caches a list row's inflated view and its child lookups. When there is no view to recycle,
 * obtain inflates layoutId and tags the new root with a new holder; otherwise it returns the
 * holder already tagged on the recycled view. findView searches for each id once and then serves
 * it from a SparseArray.
 */
package com.lanvitro.bluishwhite.base;

import android.content.Context;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

public class ViewHolder {

   private int position;
   private final SparseArray<View> views;
   
   private View convertView;

   private ViewHolder(Context context, ViewGroup parent, int layoutId, int position) {
      this.position = position;
      this.views = new SparseArray<View>();
      convertView = LayoutInflater.from(context).inflate(layoutId, parent, false);
      convertView.setTag(this);
   }

   public static ViewHolder obtain(Context context, View convertView, ViewGroup parent,
         int layoutId, int position) {
      final ViewHolder holder;
      if (convertView == null) {
         holder = new ViewHolder(context, parent, layoutId, position);
      } else {
         // Relies on convertView having been produced by obtain. The stored position is the one
         // from creation and is not updated on reuse.
         holder = (ViewHolder) convertView.getTag();
      }
      return holder;
   }

   public View getConvertView() {
      return convertView;
   }

   @SuppressWarnings("unchecked")
   public <T extends View> T findView(int viewId) {
      View view = views.get(viewId);
      if (view == null) {
         view = convertView.findViewById(viewId);
         views.put(viewId, view);
      }
      return (T) view;
   }
   
}
