/*
 * Passes a tap on an order row control to the adapter's listener, with the tapped view's id and
 * the row position read from its tag_position tag.
 */
package com.lanvitro.bluishwhite.adapter;

import android.view.View;

import com.lanvitro.bluishwhite.R;

class OrderClickListener implements View.OnClickListener {
    final OrderAdapter adapter;

    OrderClickListener(OrderAdapter orderAdapter) {
        adapter = orderAdapter;
    }

    @Override
    public void onClick(View v) {
        if (adapter.orderListener != null) {
            adapter.orderListener.onOrderAction(v.getId(), (Integer) v.getTag(R.id.tag_position));
        }
    }
}
