/*
 * Toggles the clicked product's exp flag and asks the adapter to redraw. The expanded state is
 * stored on the product item, not on the row view.
 */
package com.lanvitro.bluishwhite;

import com.lanvitro.bluishwhite.adapter.OnDetailClickListener;
import com.lanvitro.bluishwhite.data.JsonIndexContent;

class ProductExpandListener implements OnDetailClickListener {

    final MainActivity activity;

    ProductExpandListener(MainActivity activity) {
        super();
        this.activity = activity;
    }

    @Override
    public void onDetailClick(int position) {
        if (activity.productAdapter != null) {
            JsonIndexContent.Products product = (JsonIndexContent.Products) activity.productAdapter.getItem(position);
            product.exp = !product.exp;
            // Needed because only the model changed. Without this call, the row would not redraw
            // until the next adapter update.
            activity.productAdapter.notifyDataSetChanged();
        }
    }
}
