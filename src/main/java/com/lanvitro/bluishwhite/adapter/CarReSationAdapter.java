/*
 * Lists the street names of CarAddresBean entries in R.layout.sitem rows, painting the highlighted
 * row white and the others y_huiyi. The list comes from the constructor or setData, and setFlag
 * and setIsSelect choose the highlight. All three only store values, so call notifyDataSetChanged
 * before the ListView can show the change.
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
import com.lanvitro.bluishwhite.data.bean.CarAddresBean;

import java.util.ArrayList;

public class CarReSationAdapter extends BaseAdapter
{
	private Context mContext;
	private LayoutInflater inflater;
	private ArrayList<CarAddresBean> list;
	private int flag;
	private int isSelect;

	public void setFlag(int flag)
	{
		this.flag = flag;
	}

	public void setIsSelect(int isSelect)
	{
		this.isSelect = isSelect;
	}

	public CarReSationAdapter(Context context)
	{
		this.mContext = context;
		this.inflater = LayoutInflater.from(mContext);
	}

	public CarReSationAdapter(Context context, ArrayList<CarAddresBean> hotelList)
	{
		super();
		this.mContext = context;
		this.list = hotelList;
		this.inflater = LayoutInflater.from(mContext);
	}

	public void setData( ArrayList<CarAddresBean> hotelList)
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
		CarAddresBean item = list.get(position);
		// Views are inflated only for a new row. Recycled rows reuse the ViewHolder stored in the
		// tag.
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
		// Flag 2 marks the row whose position equals isSelect, flag 1 marks row 0, and other flags
		// mark none. With flag 1 and isSelect 4, row 0 is still the white one, because isSelect is
		// read only under flag 2.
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
		vh.tv.setText(item.getStreetName());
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
