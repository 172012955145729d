/*
 * Binds a list of extended description entries to list rows, each row a single text view with an
 * icon drawn at its start. Rows are recycled: a row is inflated only when no old view is offered,
 * and its text view is cached in an ExtDescHolder stored as the row's tag, so later binds skip the
 * lookup.
 */
package com.lanvitro.bluishwhite.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.lanvitro.bluishwhite.R;
import com.lanvitro.bluishwhite.data.JsonIndexContent;
import com.lanvitro.bluishwhite.util.CouponIconMap;

import java.util.ArrayList;

public class ExtDescAdapter extends BaseAdapter {
    private Context context;
    private LayoutInflater inflater;
    private ArrayList<JsonIndexContent.Extdesc> items;

    public ExtDescAdapter(Context context, ArrayList<JsonIndexContent.Extdesc> items) {
        this.context = context;
        this.inflater = LayoutInflater.from(this.context);
        this.items = items;
        init();
    }

    private void init() {
    }

    @Override
    public int getCount() {
        // A null list and an empty list both report zero rows, so the list view has no row to ask
        // getView for.
        return (items != null && !items.isEmpty() ? items.size() : 0);
    }

    @Override
    public Object getItem(int position) {
        return items.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        JsonIndexContent.Extdesc ext = items.get(position);

        ExtDescHolder holder;
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.item_ext, null);
            holder = new ExtDescHolder(this);
            holder.contentText = (TextView) convertView.findViewById(R.id.ext_content_text);
            convertView.setTag(holder);
        } else {
            holder = (ExtDescHolder) convertView.getTag();
        }

        holder.contentText.setText(ext.content);
        // The icon key wraps iconText in square brackets, so an iconText of "x" is looked up as
        // "[x]"; the other three drawable slots get 0, which leaves them empty.
        holder.contentText.setCompoundDrawablesRelativeWithIntrinsicBounds(
                CouponIconMap.getIconId("[" + ext.iconText + "]"), 0, 0, 0);

        return convertView;
    }

}
