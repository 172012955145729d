/*
 * Lists station names from StationsBean entries in R.layout.sitem rows, with one row optionally
 * highlighted white against y_huiyi. The list is set through the constructor or setData. getCount
 * returns zero while the list is null or empty.
 */
package com.lanvitro.bluishwhite.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.lanvitro.bluishwhite.R;
import com.lanvitro.bluishwhite.data.bean.StationsBean;

import java.util.ArrayList;

public class CarSationAdapter extends BaseAdapter
{
	private Context mContext;
	private LayoutInflater inflater;
	private ArrayList<StationsBean> list;
	private int flag;
	private int isSelect;

	/**
	 * Highlight mode read by getView: 2 follows isSelect, 1 fixes the highlight on the first row,
	 * and any other value highlights nothing. Set it before calling notifyDataSetChanged.
	 */
	public void setFlag(int flag)
	{
		this.flag = flag;
	}

	public void setIsSelect(int isSelect)
	{
		this.isSelect = isSelect;
	}

	public CarSationAdapter(Context context)
	{
		this.mContext = context;
		this.inflater = LayoutInflater.from(mContext);
	}

	public CarSationAdapter(Context context, ArrayList<StationsBean> hotelList)
	{
		super();
		this.mContext = context;
		this.list = hotelList;
		this.inflater = LayoutInflater.from(mContext);
	}

	public void setData(ArrayList<StationsBean> hotelList)
	{
		this.list = hotelList;
	}

	@Override
	public int getCount()
	{
		return list != null && list.size() > 0 ? list.size() : 0;
	}

	@Override
	public long getItemId(int position)
	{
		return position;
	}

	@Override
	public Object getItem(int position)
	{
		return list.get(position);
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent)
	{
		ViewHolder vh = null;
		// Indexes the list directly. getCount returns zero for a null list, so the ListView does
		// not ask for rows then.
		StationsBean item = list.get(position);
		if (convertView == null)
		{
			convertView = inflater.inflate(R.layout.sitem, null);
			vh = new ViewHolder();
			vh.tv = (TextView) convertView.findViewById(R.id.itemTv);
			vh.main = (RelativeLayout) convertView.findViewById(R.id.mina);
			convertView.setTag(vh);
		} else
		{
			vh = (ViewHolder) convertView.getTag();
		}
		// After setFlag(2) and setIsSelect(1), position 1 is white and positions 0, 2 and 3 are
		// y_huiyi. Every branch sets a background, so recycled rows lose stale highlights.
		if (flag == 2 && isSelect == position)
		{
			vh.main.setBackgroundResource(R.color.white);
		} else if (flag == 1 && position == 0)
		{
			vh.main.setBackgroundResource(R.color.white);
		} else
		{
			vh.main.setBackgroundResource(R.color.y_huiyi);
		}
		vh.tv.setText(item.getName());
		return convertView;
	}

	public class ViewHolder
	{
		TextView tv;
		RelativeLayout main;
	}

	public interface delImgclick
	{
		public void delclick(String siteId);
	}

}
