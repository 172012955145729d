/*
 * Binds StationsBean items to rows of BaseListAdapter. convert writes each station's name into the
 * row's itemTv TextView, which it gets from the ViewHolder helper.
 */
package com.lanvitro.bluishwhite.adapter;

import android.content.Context;
import android.widget.TextView;

import com.lanvitro.bluishwhite.R;
import com.lanvitro.bluishwhite.base.BaseListAdapter;
import com.lanvitro.bluishwhite.base.ViewHolder;
import com.lanvitro.bluishwhite.data.bean.StationsBean;

import java.util.List;

public class CarStationapter extends BaseListAdapter<StationsBean>
{
	public CarStationapter(Context context, List<StationsBean> mDatas,
			int itemLayoutId) {
		super(context, mDatas, itemLayoutId);
	}

	@Override
	public void convert(ViewHolder helper, StationsBean item) {
		TextView tView = helper.findView(R.id.itemTv);
		tView.setText(item.getName());
	}
}
