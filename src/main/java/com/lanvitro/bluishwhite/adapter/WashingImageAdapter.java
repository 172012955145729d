/*
 * Binds washing image entries to rows that show a name plus before and after thumbnails loaded
 * through Volley. Each thumbnail view is tagged with its row position and shares one
 * WashingImageClickListener. That listener turns the row and the tapped side into a single image
 * index for WashingImageListener. Rows are recycled through a WashingImageHolder kept in the view
 * tag.
 */
package com.lanvitro.bluishwhite.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.android.volley.toolbox.ImageLoader;
import com.android.volley.toolbox.NetworkImageView;
import com.lanvitro.bluishwhite.R;
import com.lanvitro.bluishwhite.data.JsonOrderInfo;
import com.lanvitro.bluishwhite.util.AppUtils;

import java.util.ArrayList;

public class WashingImageAdapter extends BaseAdapter {
    private Context context;
    private ArrayList<JsonOrderInfo.WashingImg> images;
    private ImageLoader imageLoader;
    private LayoutInflater inflater;
    /**
     * Package-private so the click listener can read it; it may be null.
     */
    WashingImageListener itemListener;

    /**
     * One listener instance serves both images in every row.
     */
    private View.OnClickListener clickListener = new WashingImageClickListener(this);

    public WashingImageAdapter(Context context, ArrayList<JsonOrderInfo.WashingImg> images,
            ImageLoader imageLoader) {
        this.context = context;
        this.images = images;
        this.imageLoader = imageLoader;
        inflater = LayoutInflater.from(this.context);
    }

    public void setItemListener(WashingImageListener listener) {
        this.itemListener = listener;
    }

    @Override
    public int getCount() {
        // A null list and an empty list both report zero rows; this count also bounds the click
        // listener's range check.
        return (images != null && !images.isEmpty() ? images.size() : 0);
    }

    @Override
    public Object getItem(int position) {
        return images.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        JsonOrderInfo.WashingImg washImg = images.get(position);

        WashingImageHolder holder;
        // Lookups and click listeners are set up only when a row is first inflated.
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.item_wash, null);
            holder = new WashingImageHolder(this);
            holder.nameText = (TextView) convertView.findViewById(R.id.wash_title_text);
            holder.beforeImage = (NetworkImageView) convertView.findViewById(R.id.wash_before_image);
            holder.afterImage = (NetworkImageView) convertView.findViewById(R.id.wash_after_image);

            holder.beforeImage.setOnClickListener(clickListener);
            holder.afterImage.setOnClickListener(clickListener);
            convertView.setTag(holder);
        } else {
            holder = (WashingImageHolder) convertView.getTag();
        }

        // Tagged again on every bind because a recycled row may now stand at another position.
        holder.beforeImage.setTag(R.id.tag_position, Integer.valueOf(position));
        holder.afterImage.setTag(R.id.tag_position, Integer.valueOf(position));

        holder.nameText.setText(washImg.name);
        // setImageUrl is called only when AppUtils.isHttpUrl accepts the URL. Otherwise that image
        // view is cleared.
        if (AppUtils.isHttpUrl(washImg.beforeThumb)) {
            holder.beforeImage.setImageUrl(washImg.beforeThumb, imageLoader);
        } else {
            // The null call is needed because a recycled view would otherwise keep showing the
            // previous row's thumbnail.
            holder.beforeImage.setImageUrl(null, imageLoader);
        }
        if (AppUtils.isHttpUrl(washImg.afterThumb)) {
            holder.afterImage.setImageUrl(washImg.afterThumb, imageLoader);
        } else {
            holder.afterImage.setImageUrl(null, imageLoader);
        }

        return convertView;
    }
}
