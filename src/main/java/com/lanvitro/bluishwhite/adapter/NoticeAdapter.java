/*
 * Lists notices with a tag badge, time, title and content, recycling rows through a holder in the
 * view tag. The badge background comes from a fixed table of seven icon resources chosen by each
 * notice's bgIndex. Construction also wires Volley: all instances share one static request queue,
 * while each gets its own image loader and bitmap cache.
 */
package com.lanvitro.bluishwhite.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.android.volley.RequestQueue;
import com.android.volley.toolbox.ImageLoader;
import com.android.volley.toolbox.Volley;
import com.lanvitro.bluishwhite.R;
import com.lanvitro.bluishwhite.data.bean.Notice;
import com.lanvitro.bluishwhite.helper.cache.BitmapLruCache;
import com.lanvitro.bluishwhite.util.CouponIconMap;

import java.util.ArrayList;

/**
 * This class implements the NoticeAdapter component.
 * 
 */
public class NoticeAdapter extends BaseAdapter {
	private Context context;
	private LayoutInflater inflater;

	private ArrayList<Notice> notices;

	/**
	 * Created lazily by the first adapter and kept for the life of the process, so later adapters
	 * reuse it.
	 */
	private static RequestQueue sharedRequestQueue;
	private RequestQueue requestQueue;
	private ImageLoader imageLoader;

	/**
	 * Built once at class load from the coupon icon map; bgIndex must be 0 to 6 or the lookup
	 * throws.
	 */
	public final static Integer[] tagLabels = {
			CouponIconMap.getIconId("{假}"), CouponIconMap.getIconId("{新}"),
			CouponIconMap.getIconId("{活}"), CouponIconMap.getIconId("{订}"),
			CouponIconMap.getIconId("{券}"), CouponIconMap.getIconId("{金}"),
			CouponIconMap.getIconId("{知}") };

	public NoticeAdapter(Context context, ArrayList<Notice> notices) {
		this.context = context;
		this.notices = notices;

		this.inflater = LayoutInflater.from(this.context);

		initVolley();
	}

	/**
	 * Each adapter uses one request queue shared by all adapters, and builds an image loader
	 * backed by a fresh bitmap cache, at construction.
	 */
	private void initVolley() {
		if (sharedRequestQueue == null) {
			// Built from the application context so the static queue does not hold the context
			// passed to this adapter.
			sharedRequestQueue = Volley.newRequestQueue(this.context.getApplicationContext());
		}
		this.requestQueue = sharedRequestQueue;

		// Because the cache is per adapter, a second notice list loads its bitmaps again even
		// though the queue is shared.
		this.imageLoader = new ImageLoader(this.requestQueue,
				new BitmapLruCache());
	}

	@Override
	public int getCount() {
		return (notices != null && !notices.isEmpty() ? notices.size() : 0);
	}

	@Override
	public Object getItem(int pos) {
		return notices.get(pos);
	}

	@Override
	public long getItemId(int pos) {
		return pos;
	}

	@Override
	public View getView(int pos, View vc, ViewGroup parent) {
		Notice item = notices.get(pos);
		NoticeViewHolder holder = null;
		NoticeViewHolder temp = null;

		if (vc == null) {
			vc = this.inflater.inflate(R.layout.list_item_notice, null);
			temp = new NoticeViewHolder(this);

			temp.tagText = (TextView) vc.findViewById(R.id.notice_tag_text);
			temp.timeText = (TextView) vc.findViewById(R.id.label_time);
			temp.titleText = (TextView) vc.findViewById(R.id.label_title);
			temp.contentText = (TextView) vc.findViewById(R.id.label_content);

			vc.setTag(temp);
		} else {
			temp = (NoticeViewHolder) vc.getTag();
		}
		holder = temp;

		holder.tagText.setText(item.tag);
		// The background is cleared for an empty tag, and bgIndex is read only for a non-empty tag.
		if (!TextUtils.isEmpty(item.tag)) {
			holder.tagText.setBackgroundResource(tagLabels[item.bgIndex]);
		} else {
			// Resource id 0 removes a background that a recycled row may still show from an
			// earlier notice.
			holder.tagText.setBackgroundResource(0);
		}
		holder.timeText.setText(item.createTime);
		holder.titleText.setText(item.title);
		holder.contentText.setText(item.content);

		return vc;
	}
}
