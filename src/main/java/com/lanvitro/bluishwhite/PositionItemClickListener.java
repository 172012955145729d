/*
 * In select mode, tapping a row looks up that index in nearbyPositions and passes the result to
 * fillResult. Outside select mode, taps do nothing.
 */
package com.lanvitro.bluishwhite;

import android.view.View;
import android.widget.AdapterView;

import com.lanvitro.bluishwhite.data.bean.Position;

// 行点击
class PositionItemClickListener implements AdapterView.OnItemClickListener {
    final PositionActivity activity;

    PositionItemClickListener(PositionActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(AdapterView<?> adapterView, View view, int index, long l) {
        // 返回选中的位置
        if (activity.selectMode) {
            // 获取当前选中的位置
            final Position selected = PositionActivity.getPositionAt(activity.nearbyPositions, index);
            activity.fillResult(selected);
        }
    }
}
