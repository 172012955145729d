/*
 * Shows ComAddres entries through BaseListAdapter. convert puts each entry's street name into the
 * row's tv_home TextView, which it gets from the ViewHolder helper.
 */
package com.lanvitro.bluishwhite.adapter;

import android.content.Context;
import android.widget.TextView;

import com.lanvitro.bluishwhite.R;
import com.lanvitro.bluishwhite.base.BaseListAdapter;
import com.lanvitro.bluishwhite.base.ViewHolder;
import com.lanvitro.bluishwhite.data.bean.ComAddres;

import java.util.List;

public class ComAddresAdapter extends BaseListAdapter<ComAddres>
{
	public ComAddresAdapter(Context context, List<ComAddres> mDatas,
			int itemLayoutId) {
		super(context, mDatas, itemLayoutId);
	}

	@Override
	public void convert(ViewHolder helper, ComAddres item) {
		TextView tv = helper.findView(R.id.tv_home);
    	tv.setText(item.getStreetName());
	}
}
