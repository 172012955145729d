/*
 * Binds recharge options to list rows, each row showing the option's title and description. A row
 * is inflated once, its two text views are cached in a RechargeHolder stored as the view tag, and
 * each bind rewrites both texts.
 */
package com.lanvitro.bluishwhite.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.lanvitro.bluishwhite.R;
import com.lanvitro.bluishwhite.data.JsonWalletInfo;

import java.util.ArrayList;

public class RechargeAdapter extends BaseAdapter {
    private Context context;
    private LayoutInflater inflater;
    private ArrayList<JsonWalletInfo.Recharge> recharges;
    /**
     * Starts as true; setEnabled and isEnabled only store and report it.
     */
    private boolean enabled = true;
    private int normalColor;
    private int highlightColor;
    private int accentColor;

    public RechargeAdapter(Context context, ArrayList<JsonWalletInfo.Recharge> recharges) {
        this.context = context;
        this.inflater = LayoutInflater.from(this.context);
        this.recharges = recharges;
        initColors();
    }

    /**
     * Resolved once in the constructor from three color resources: light black, light red and
     * middle black.
     */
    private void initColors() {
        normalColor = context.getResources().getColor(R.color.text_black_light);
        highlightColor = context.getResources().getColor(R.color.text_red_light);
        accentColor = context.getResources().getColor(R.color.text_black_middle);
    }

    public void setEnabled(boolean enabled) {
        this.enabled = enabled;
    }

    public boolean isEnabled() {
        return enabled;
    }

    @Override
    public int getCount() {
        // A null list and an empty list both report zero rows.
        return (recharges != null && !recharges.isEmpty() ? recharges.size() : 0);
    }

    @Override
    public Object getItem(int position) {
        return recharges.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        JsonWalletInfo.Recharge recharge = recharges.get(position);

        RechargeHolder holder;
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.item_recharge, null);
            holder = new RechargeHolder(this);
            holder.titleText = (TextView) convertView.findViewById(R.id.recharge_title_text);
            holder.descText = (TextView) convertView.findViewById(R.id.recharge_desc_text);
            convertView.setTag(holder);
        } else {
            holder = (RechargeHolder) convertView.getTag();
        }

        // Both texts are set on every bind, so a recycled row never keeps the previous option's
        // text.
        holder.titleText.setText(recharge.title);
        holder.descText.setText(recharge.desc);

        return convertView;
    }

}
