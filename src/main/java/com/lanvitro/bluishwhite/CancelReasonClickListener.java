/*
 * Marks the tapped cancel reason as selected by looking it up in the activity's reasons list and
 * passing it to activity.selectItem.
 */
package com.lanvitro.bluishwhite;

import android.view.View;
import android.widget.AdapterView;

import com.lanvitro.bluishwhite.adapter.SelectableItem;
import com.lanvitro.bluishwhite.util.AppUtils;

class CancelReasonClickListener implements AdapterView.OnItemClickListener {
    final OrderCancelReasonActivity activity;

    CancelReasonClickListener(OrderCancelReasonActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
        // The result of safeGet is passed on unchecked, so selectItem receives whatever safeGet
        // returns for an unusable position.
        SelectableItem item = AppUtils.safeGet(activity.reasons, position);
        activity.selectItem(item);
    }
}
