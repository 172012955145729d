/*
 * Binds colour name strings to rows and writes each name into R.id.itemTv. The caller picks the
 * row layout, which must contain that view, because convert looks it up for every row.
 */
package com.lanvitro.bluishwhite.adapter;

import android.content.Context;
import android.widget.TextView;

import com.lanvitro.bluishwhite.R;
import com.lanvitro.bluishwhite.base.BaseListAdapter;
import com.lanvitro.bluishwhite.base.ViewHolder;

import java.util.List;

/**
 * 颜色名称显示Adapter: each colour name in R.id.itemTv of the item layout passed in.
 */
public class ColorAdapter extends BaseListAdapter<String> {

    public ColorAdapter(Context context, List<String> mDatas, int itemLayoutId) {
        super(context, mDatas, itemLayoutId);
    }

    @Override
    public void convert(ViewHolder helper, String item) {
        TextView tView=helper.findView(R.id.itemTv);
        tView.setText(item);
    }
}
