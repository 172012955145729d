/*
 * Shows a list of PartBean entries, one row each, by putting the part name into the row's itemTv
 * text view through BaseListAdapter's convert hook.
 */
package com.lanvitro.bluishwhite.adapter;

import android.content.Context;
import android.widget.TextView;

import com.lanvitro.bluishwhite.R;
import com.lanvitro.bluishwhite.base.BaseListAdapter;
import com.lanvitro.bluishwhite.base.ViewHolder;
import com.lanvitro.bluishwhite.data.bean.PartBean;

import java.util.List;

/**
 * 地点名称显示Adapter
 */
public class PAddresAdapter extends BaseListAdapter<PartBean> {

    public PAddresAdapter(Context context, List<PartBean> mDatas, int itemLayoutId) {
        super(context, mDatas, itemLayoutId);
    }

    @Override
    public void convert(ViewHolder helper, PartBean item) {
        TextView tView=helper.findView(R.id.itemTv);
        // Only the name is bound, so other PartBean fields never reach the row.
        tView.setText(item.getPartName());
    }
}
