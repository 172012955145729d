/*
 * Binds CarAddresBean items to rows of BaseListAdapter. convert writes each entry's street name
 * into the itemTv TextView, which it gets from the ViewHolder helper.
 */
package com.lanvitro.bluishwhite.adapter;

import android.content.Context;
import android.widget.TextView;

import com.lanvitro.bluishwhite.R;
import com.lanvitro.bluishwhite.base.BaseListAdapter;
import com.lanvitro.bluishwhite.base.ViewHolder;
import com.lanvitro.bluishwhite.data.bean.CarAddresBean;

import java.util.List;

public class CarAddresAdapter extends BaseListAdapter<CarAddresBean>
{
	public CarAddresAdapter(Context context, List<CarAddresBean> mDatas,
			int itemLayoutId) {
		super(context, mDatas, itemLayoutId);
	}

	@Override
	public void convert(ViewHolder helper, CarAddresBean item) {
		TextView tView = helper.findView(R.id.itemTv);
		tView.setText(item.getStreetName());
	}
}
