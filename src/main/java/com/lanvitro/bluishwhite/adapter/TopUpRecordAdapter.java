package com.lanvitro.bluishwhite.adapter;

import android.content.Context;
import android.widget.TextView;

import com.lanvitro.bluishwhite.R;
import com.lanvitro.bluishwhite.base.BaseListAdapter;
import com.lanvitro.bluishwhite.base.ViewHolder;
import com.lanvitro.bluishwhite.data.bean.BeanTopup;

import java.util.List;

/**
 * Top-up record rows: the time, where the money came from and whether it arrived, and the amount.
 */
public class TopUpRecordAdapter extends BaseListAdapter<BeanTopup> {

	public TopUpRecordAdapter(Context context, List<BeanTopup> records) {
		super(context, records, R.layout.priceitem);
	}

	@Override
	public void convert(ViewHolder holder, BeanTopup record) {
		((TextView) holder.findView(R.id.tv_name)).setText(record.createtime);
		((TextView) holder.findView(R.id.tv_info)).setText(record.pay_from + " " + record.pay_type);
		((TextView) holder.findView(R.id.tv_price)).setText("¥" + record.money);
	}
}
