/*
 * Shows ComCarBean cars through BaseListAdapter. convert fills three TextViews in each row with
 * the car number, brand name and color, finding them through the ViewHolder helper.
 */
package com.lanvitro.bluishwhite.adapter;

import android.content.Context;
import android.widget.TextView;

import com.lanvitro.bluishwhite.R;
import com.lanvitro.bluishwhite.base.BaseListAdapter;
import com.lanvitro.bluishwhite.base.ViewHolder;
import com.lanvitro.bluishwhite.data.bean.ComCarBean;

import java.util.List;

public class ComCarAdapter extends BaseListAdapter<ComCarBean>
{
	public ComCarAdapter(Context context, List<ComCarBean> mDatas,
			int itemLayoutId) {
		super(context, mDatas, itemLayoutId);
	}

	@Override
	public void convert(ViewHolder helper, ComCarBean item) {
		TextView tvcarno = helper.findView(R.id.tv_carno);
		TextView tvcarname = helper.findView(R.id.tv_carname);
		TextView tcro = helper.findView(R.id.tv_cro);
		
		tvcarno.setText(item.getCarNo());
		tvcarname.setText(item.getBrandName());
		tcro.setText(item.getColor());
	}
}
