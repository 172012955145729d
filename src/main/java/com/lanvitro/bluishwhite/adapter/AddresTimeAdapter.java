/*
 * Binds AddresTimeBean items to rows of BaseListAdapter. convert writes each item's description
 * into the row's itemTv TextView, which it gets from the ViewHolder helper.
 */
package com.lanvitro.bluishwhite.adapter;

import android.content.Context;
import android.widget.TextView;

import com.lanvitro.bluishwhite.R;
import com.lanvitro.bluishwhite.base.BaseListAdapter;
import com.lanvitro.bluishwhite.base.ViewHolder;
import com.lanvitro.bluishwhite.data.bean.AddresTimeBean;

import java.util.List;

public class AddresTimeAdapter extends BaseListAdapter<AddresTimeBean>
{
	public AddresTimeAdapter(Context context, List<AddresTimeBean> mDatas,
			int itemLayoutId) {
		super(context, mDatas, itemLayoutId);
	}

	@Override
	public void convert(ViewHolder helper, AddresTimeBean item) {
		TextView tv = helper.findView(R.id.itemTv);
    	tv.setText(item.getDesc());
	}
}
