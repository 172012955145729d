/*
 * Caches the title and description views of one recharge row, along with the adapter that created
 * it.
 */
package com.lanvitro.bluishwhite.adapter;

import android.widget.TextView;

public class RechargeHolder {
    TextView titleText;
    TextView descText;

    final RechargeAdapter owner;

    public RechargeHolder(RechargeAdapter owner) {
        this.owner = owner;
    }

}
