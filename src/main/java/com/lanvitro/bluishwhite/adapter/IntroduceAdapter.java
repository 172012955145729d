/*
 * Lists JsonIndexContent.Introduce entries as rows, each with a network image, an optional label
 * drawn over the icon, and a title. A tap on a row goes to the shared IntroduceClickListener,
 * which reads the row's tag_position and sends the matching item to the Handler given through
 * setHandler, using the given message id. Until setHandler supplies a non-null handler and a
 * non-zero id, taps are ignored.
 */
package com.lanvitro.bluishwhite.adapter;

import android.content.Context;
import android.os.Handler;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.android.volley.toolbox.ImageLoader;
import com.android.volley.toolbox.NetworkImageView;
import com.lanvitro.bluishwhite.R;
import com.lanvitro.bluishwhite.data.JsonIndexContent;
import com.lanvitro.bluishwhite.util.AppUtils;

import java.util.ArrayList;

public class IntroduceAdapter extends BaseAdapter {
	private LayoutInflater inflater;
	private Context context;
	/**
	 * Package-private so IntroduceClickListener can check its size and fetch the clicked item.
	 */
	ArrayList<JsonIndexContent.Introduce> items;
	private ImageLoader imageLoader;
	Handler handler;
	/**
	 * A value of 0 turns click dispatch off; see IntroduceClickListener.onClick.
	 */
	int messageId;

	public IntroduceAdapter(Context context, ArrayList<JsonIndexContent.Introduce> items, ImageLoader imageLoader) {
		this.context = context;
		this.inflater = LayoutInflater.from(this.context);
		this.items = items;
		this.imageLoader = imageLoader;
		init();
	}
	
	private void init() {
	}
	
	public void setHandler(Handler handler, int messageId) {
		this.handler = handler;
		this.messageId = messageId;
	}

	@Override
	public int getCount() {
		return (items != null && !items.isEmpty()) ? items.size() : 0;
	}

	@Override
	public Object getItem(int position) {
		return items.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}
	
	/**
	 * One instance serves every row; it finds the row's item through the position tag, not through
	 * its own state.
	 */
	private View.OnClickListener clickListener = new IntroduceClickListener(this);

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		JsonIndexContent.Introduce item = items.get(position);
		IntroduceViewHolder holder;
		if (convertView == null) {
			convertView = inflater.inflate(R.layout.introduce_item, null);
			holder = new IntroduceViewHolder(this);
			holder.image = (NetworkImageView)convertView.findViewById(R.id.image);
			holder.label = (TextView)convertView.findViewById(R.id.label);
			holder.title = (TextView)convertView.findViewById(R.id.intro_title);
			// The click listener is attached once at inflation, while the position tag below is
			// rewritten on every bind, so recycled rows report their current position.
			convertView.setOnClickListener(clickListener);
			convertView.setTag(holder);
		} else {
			holder = (IntroduceViewHolder)convertView.getTag();
		}
		convertView.setTag(R.id.tag_position, position);
		
		// Only an http URL is passed to the image loader; for any other value the image view is
		// left untouched.
		if (AppUtils.isHttpUrl(item.imgUrl)) {
			holder.image.setImageUrl(item.imgUrl, imageLoader);
		}
		
		// The label is shown only when textOnIcon is non-empty and is hidden otherwise, on every
		// bind.
		if (!TextUtils.isEmpty(item.textOnIcon)) {
			holder.label.setText(item.textOnIcon);
			holder.label.setVisibility(View.VISIBLE);
		} else {
			holder.label.setVisibility(View.GONE);
		}
		
		holder.title.setText(item.title);
		
		return convertView;
	}
}
