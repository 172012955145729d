/*
 * Reports a tap on a position row's edit icon to the adapter's listener, passing the row index
 * stored in the icon's tag_position tag; nothing happens while no listener is set.
 */
package com.lanvitro.bluishwhite.adapter;

import android.view.View;

import com.lanvitro.bluishwhite.R;

class PositionClickListener implements View.OnClickListener {
    final PositionAdapter adapter;

    PositionClickListener(PositionAdapter photoAdapter) {
        adapter = photoAdapter;
    }

    @Override
    public void onClick(View v) {
        if (adapter.itemListener != null) {
            adapter.itemListener.onPositionClick((Integer) v.getTag(R.id.tag_position));
        }
    }
}
