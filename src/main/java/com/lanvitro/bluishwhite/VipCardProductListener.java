/*
 * Handles a button in a row of VipCardActivity's product list by showing that row's product as the
 * selected one. The action code is not examined, so every button acts the same way.
 */
package com.lanvitro.bluishwhite;

import com.lanvitro.bluishwhite.adapter.ButtonActionListener;
import com.lanvitro.bluishwhite.data.JsonVipProductInfo;

class VipCardProductListener implements ButtonActionListener {
    final VipCardActivity activity;

    VipCardProductListener(VipCardActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onButtonClick(int action, int position) {
        // Positions outside the list are ignored, and so are null entries.
        if (activity.products == null || activity.products.isEmpty()
                || position < 0 || position >= activity.products.size()) {
            return;
        }

        JsonVipProductInfo.VipProductList info = activity.products.get(position);
        if (info != null) {
            activity.showSelectedProduct(true, info);
        }
    }
}
