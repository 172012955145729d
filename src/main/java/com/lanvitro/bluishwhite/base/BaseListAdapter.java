/*
 * Generic list adapter where subclasses supply only convert, which fills one row's views from one
 * item. getView obtains a ViewHolder, which either inflates layoutId for a new row or reuses the
 * holder tagged on a recycled row. It then calls convert with the item at that position.
 */
package com.lanvitro.bluishwhite.base;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import java.util.List;

public abstract class BaseListAdapter<T> extends BaseAdapter {
   
   protected List<T> items;

   protected LayoutInflater inflater;
   protected Context context;
   protected final int layoutId;
   
   public BaseListAdapter(Context context, List<T> items, int layoutId){
      this.context = context;
      this.inflater = LayoutInflater.from(this.context);
      this.items = items;
      this.layoutId = layoutId;
   }
   
   public abstract void convert(ViewHolder holder, T item);
   
   private ViewHolder getHolder(int position, View convertView, ViewGroup parent) {
      return ViewHolder.obtain(this.context, convertView, parent, this.layoutId, position);
   }
   
   public List<T> getItems() {
      return items;
   }

   /**
    * Swaps the backing list without calling notifyDataSetChanged, so the caller must notify for
    * the list to refresh.
    */
   public void setItems(List<T> items) {
      this.items = items;
   }

   /**
    * items must be non-null; a null list makes getCount and getItem throw.
    */
   @Override
   public int getCount() {
      return items.size();
   }
   
   @Override
   public T getItem(int position) {
      return items.get(position);
   }
   
   @Override
   public long getItemId(int position) {
      return position;
   }
   
   @Override
   public View getView(int position, View convertView, ViewGroup parent) {
      final ViewHolder holder = getHolder(position, convertView, parent);
      convert(holder, getItem(position));
      return holder.getConvertView();
   }

}
