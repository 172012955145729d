/*
 * Fills each price-list row from a PriceItem, putting its name, description and price into three
 * text views found through the ViewHolder, with BaseListAdapter calling convert once per row.
 */
package com.lanvitro.bluishwhite.adapter;

import android.content.Context;
import android.widget.TextView;

import com.lanvitro.bluishwhite.R;
import com.lanvitro.bluishwhite.base.BaseListAdapter;
import com.lanvitro.bluishwhite.base.ViewHolder;
import com.lanvitro.bluishwhite.data.bean.PriceItem;

import java.util.List;

/**
 * Description: 价格详情显示Adapter
 */
public class PriceItemAdapter extends BaseListAdapter<PriceItem> {

    public PriceItemAdapter(Context context, List<PriceItem> mDatas, int itemLayoutId) {
        super(context, mDatas, itemLayoutId);
    }

    @Override
    public void convert(ViewHolder helper, PriceItem item) {
        TextView tvName = helper.findView(R.id.tv_name);
        TextView tvInfo = helper.findView(R.id.tv_info);
        TextView tvPrice = helper.findView(R.id.tv_price);

        tvName.setText(item.getName());
        tvInfo.setText(item.getDesc());
        // The price is joined to the yuan sign by string concatenation, so a value whose string
        // form is 25 displays as ¥25.
        tvPrice.setText("¥" + item.getPrice());
    }
}
