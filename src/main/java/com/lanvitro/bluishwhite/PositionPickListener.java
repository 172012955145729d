/*
 * Reacts to a position click from the adapter by storing the clicked entry as
 * activity.selectedPosition and rebuilding the views.
 */
package com.lanvitro.bluishwhite;

import com.lanvitro.bluishwhite.adapter.PositionListener;
import com.lanvitro.bluishwhite.data.bean.Position;

import java.util.ArrayList;

/**
 * 选择位置点击回调处理
 */
class PositionPickListener implements PositionListener {
    final PositionActivity activity;

    PositionPickListener(PositionActivity activity) {
        this.activity = activity;
    }

    // 选择点击回调
    @Override
    public void onPositionClick(int index) {
        // 根据不同两种模式转换选择的位置
        final ArrayList<Position> lastPositions = activity.selectMode ? activity.nearbyPositions : activity.swipePositions;
        activity.selectedPosition = PositionActivity.getPositionAt(lastPositions, index);
        // initViews runs only when getPositionAt found an entry. A null result still overwrites
        // selectedPosition.
        if (activity.selectedPosition != null) {
            activity.initViews();
        }
    }
}
