/*
 * Shows offers, one per row, each with a network image, product type, description, price and a
 * struck-through marked price. A tap on a row's button goes to the Imgclick callback with that
 * row's AptBean. The one-argument constructor leaves the list null, so getCount reports zero rows
 * until setData supplies a list.
 */
package com.lanvitro.bluishwhite.adapter;

import android.content.Context;
import android.graphics.Paint;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.android.volley.RequestQueue;
import com.android.volley.toolbox.ImageLoader;
import com.android.volley.toolbox.NetworkImageView;
import com.android.volley.toolbox.Volley;
import com.lanvitro.bluishwhite.R;
import com.lanvitro.bluishwhite.data.bean.AptBean;
import com.lanvitro.bluishwhite.helper.cache.BitmapLruCache;

import java.util.ArrayList;

/**
 * List adapter for AptBean items in R.layout.comboitem rows. All instances share one Volley
 * RequestQueue, and row images load through an ImageLoader backed by BitmapLruCache.
 */
public class AptAdapter extends BaseAdapter {
	private Context mContext;
	private LayoutInflater inflater;
	private ArrayList<AptBean> list;
	private static RequestQueue sQueue;
	private RequestQueue queue;
	private ImageLoader loader;
	private Imgclick imgclick;

	public void setImgclick(Imgclick imgclick) {
		this.imgclick = imgclick;
	}

	public AptAdapter(Context context) {
		this.mContext = context;
		this.inflater = LayoutInflater.from(mContext);
		queue = getQueue(context);
		loader = new ImageLoader(queue, new BitmapLruCache());
	}

	public AptAdapter(Context context, ArrayList<AptBean> hotelList) {
		super();
		this.mContext = context;
		this.list = hotelList;
		this.inflater = LayoutInflater.from(mContext);
		queue = getQueue(context);
		loader = new ImageLoader(queue, new BitmapLruCache());
	}

	/**
	 * Synchronized so that adapters built on different threads cannot each create their own queue.
	 * The application context is used so that the static queue does not hold on to an Activity.
	 */
	private static synchronized RequestQueue getQueue(Context context) {
		if (sQueue == null) {
			sQueue = Volley.newRequestQueue(context.getApplicationContext());
		}
		return sQueue;
	}

	/**
	 * Only replaces the reference. Call notifyDataSetChanged afterwards so the ListView redraws.
	 */
	public void setData(ArrayList<AptBean> hotelList) {
		this.list = hotelList;
	}

	@Override
	public int getCount() {
		return list != null && list.size() > 0 ? list.size() : 0;
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public Object getItem(int position) {
		return list.get(position);
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		ViewHolder vh = null;
		final AptBean item = list.get(position);
		// A row's child views are looked up once, when the row is first inflated, and cached in
		// its tag. Recycled rows reuse that ViewHolder.
		if (convertView == null) {
			convertView = inflater.inflate(R.layout.comboitem, null);
			vh = new ViewHolder();
			vh.img = (NetworkImageView) convertView.findViewById(R.id.img_yg);
			vh.name = (TextView) convertView.findViewById(R.id.name);
			vh.info = (TextView) convertView.findViewById(R.id.info);
			vh.price1 = (TextView) convertView.findViewById(R.id.tv_price);
			vh.price2 = (TextView) convertView.findViewById(R.id.tv_price2);
			vh.but = (TextView) convertView.findViewById(R.id.but);
			convertView.setTag(vh);
		} else {
			vh = (ViewHolder) convertView.getTag();
		}
		// Binding the URL through the adapter's loader lets a recycled NetworkImageView drop the
		// old row's request when its URL changes.
		vh.img.setImageUrl(item.getImgUrl(), loader);
		vh.name.setText(item.getProductType());
		vh.info.setText(item.getDescription());
		vh.price1.setText("￥" + item.getPrice());
		vh.price2.setText("￥" + item.getMarkedPrice());
		vh.price2.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG);
		// A new listener on each bind captures this row's item, so a recycled view reports the
		// item it now shows. imgclick is read at tap time and must be set by then.
		vh.but.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View arg0) {
				imgclick.click(item);
			}
		});
		return convertView;
	}

	public class ViewHolder {
		NetworkImageView img;
		TextView name;
		TextView info;
		TextView price1;
		TextView price2;
		TextView but;
	}

	public interface Imgclick {
		public void click(AptBean item);
	}
}
