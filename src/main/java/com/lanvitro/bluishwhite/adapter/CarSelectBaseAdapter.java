/*
 * Renders CarAdapterBean entries in citylist_item rows in one of two looks: a header look (tv_c
 * only) or an entry look (tv_name plus an icon). It implements SectionIndexer so that a section
 * index maps to a list position through posList.
 */
package com.lanvitro.bluishwhite.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.SectionIndexer;
import android.widget.TextView;

import com.lanvitro.bluishwhite.R;
import com.lanvitro.bluishwhite.data.bean.CarAdapterBean;

import java.util.List;

/**
 * 条目的 flag 为 true 时显示过渡字（分组标题），否则显示普通条目
 */
public class CarSelectBaseAdapter extends BaseAdapter implements SectionIndexer
{
	private List<CarAdapterBean> mDatas;

	private Context context;
	private ListView listView;
	private List<Integer> posList;

	public CarSelectBaseAdapter(List<CarAdapterBean> mDatas, Context context, ListView lv, List<Integer> posList)
	{
		super();
		this.mDatas = mDatas;
		this.context = context;
		this.listView = lv;
		this.posList = posList;
	}

	@Override
	public int getCount()
	{

		return mDatas.size();
	}

	@Override
	public Object getItem(int position)
	{
		return position;
	}

	@Override
	public long getItemId(int position)
	{
		return 0;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent)
	{

		// convertView is ignored and a new row is inflated on every call. Both branches therefore
		// set the visibility of all three views explicitly.
		View view = View.inflate(context, R.layout.citylist_item, null);
		TextView tv_name = (TextView) view.findViewById(R.id.tv_cityname);
		TextView tv_c = (TextView) view.findViewById(R.id.tv_c);
		ImageView img = (ImageView) view.findViewById(R.id.img);
		CarAdapterBean item = mDatas.get(position);
		if (item.isFlag() == true)
		{

			tv_c.setVisibility(View.VISIBLE);
			tv_name.setVisibility(View.GONE);
			img.setVisibility(View.GONE);
			tv_c.setText(item.getTag());
		} else
		{
			img.setVisibility(View.VISIBLE);
			tv_c.setVisibility(View.GONE);
			tv_name.setVisibility(View.VISIBLE);
			tv_name.setText(item.getTag());
		}
		return view;
	}

	@Override
	public Object[] getSections()
	{
		return null;
	}

	@Override
	public int getPositionForSection(int section)
	{
		// Looks the section up in posList. With [0, 5, 12], section 1 returns 5. A null or empty
		// posList returns -1, and section must be below posList.size().
		return posList != null && posList.size() > 0 ? posList.get(section) : -1;
	}

	@Override
	public int getSectionForPosition(int position)
	{
		return 0;
	}

}
