/*
 * Binds InfoItems to rows that have an optional header with an arrow, plus a content line.
 */
package com.lanvitro.bluishwhite.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.lanvitro.bluishwhite.R;
import com.lanvitro.bluishwhite.base.BaseListAdapter;
import com.lanvitro.bluishwhite.base.ViewHolder;

import java.util.List;

public class InfoItemAdapter extends BaseListAdapter<InfoItem> {
	public InfoItemAdapter(Context context, List<InfoItem> list) {
		super(context, list, R.layout.info_item);
	}
	
	@Override
	public void convert(ViewHolder holder, InfoItem data) {
		TextView header = (TextView)holder.findView(R.id.header);
		ImageView arrow = (ImageView)holder.findView(R.id.arrow);
	    // The header and the arrow are always shown or hidden together, and both are set on every
	    // bind, so a recycled row never keeps another item's header state.
	    if (!TextUtils.isEmpty(data.title)) {
	        header.setText(data.title);
	        header.setVisibility(View.VISIBLE);
	        arrow.setVisibility(View.VISIBLE);
	    } else {
	        header.setVisibility(View.GONE);
	        arrow.setVisibility(View.GONE);
	    }
	    TextView content = (TextView)holder.findView(R.id.content);
	    // Content is set whether or not a title exists, so a row without a title still shows its
	    // content line.
	    content.setText(data.content);
	}
}
