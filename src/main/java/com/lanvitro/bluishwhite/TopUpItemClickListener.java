/*
 * Forwards a tap on the recharge options list to TopUpActivity.selectRecharge, passing the tapped
 * position.
 */
package com.lanvitro.bluishwhite;

import android.view.View;
import android.widget.AdapterView;

class TopUpItemClickListener implements AdapterView.OnItemClickListener {
    final TopUpActivity activity;

    TopUpItemClickListener(TopUpActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // Taps are ignored while no adapter is set or the adapter holds no items; position bounds
        // are left to selectRecharge.
        if (activity.rechargeAdapter == null
                || activity.rechargeAdapter.getCount() <= 0) {
            return;
        }

        activity.selectRecharge(activity.rechargeItems, position);
    }
}
