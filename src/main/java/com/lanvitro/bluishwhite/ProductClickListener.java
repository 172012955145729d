/*
 * Chooses what the buy button does from the product's canMakeOrder string. A value of "1" places
 * an order and "2" opens NearContactActivity for nearStreetId. A value of "3" opens it with the
 * app's current city, city code, address and location. Any other value shows makeOrderDesc in a
 * dialog when that text is non-empty.
 */
package com.lanvitro.bluishwhite;

import android.text.TextUtils;

import com.lanvitro.bluishwhite.adapter.OnBuyClickListener;
import com.lanvitro.bluishwhite.data.JsonIndexContent;
import com.lanvitro.bluishwhite.helper.DialogUtils;

class ProductClickListener implements OnBuyClickListener {

    final MainActivity activity;

    ProductClickListener(MainActivity activity) {
        super();
        this.activity = activity;
    }

    @Override
    public void onBuyClick(int position) {
        // Nothing happens while the adapter is missing or when the row's item is null.
        if (activity.productAdapter != null) {
            JsonIndexContent.Products product = (JsonIndexContent.Products) activity.productAdapter.getItem(position);
            if (product != null) {
                if ("1".equals(product.canMakeOrder)) {
                    activity.orderProduct(product);
                } else if ("2".equals(product.canMakeOrder)) {
                    // With "2" and an empty nearStreetId, the click does nothing and no dialog
                    // appears.
                    if (!TextUtils.isEmpty(product.nearStreetId)) {
                        NearContactActivity.start(activity, 0x00, product.nearStreetId, product.makeOrderDesc);
                    }
                } else if ("3".equals(product.canMakeOrder)) {
                    // With "3" the current located address is used, so the app location must
                    // already be populated.
                    NearContactActivity.start(activity, 0x00, activity.app.getCity(),
                            activity.app.getCityCode(), activity.app.getAddressName(),
                            activity.app.getAddress(), activity.app.getLocation(),
                            product.makeOrderDesc);
                } else if (!TextUtils.isEmpty(product.makeOrderDesc)) {
                    // An unknown code with an empty makeOrderDesc shows nothing.
                    DialogUtils.showDialog(activity, product.makeOrderDesc, true,
                            R.string.reminder,
                            0);
                }
            }
        }
    }
}
