/*
 * Routes item clicks from two lists by the parent's view id. A product row opens that product's
 * web page. An order row opens OrderDetailActivity with the value 2 and the order's getOrderSn()
 * value.
 */
package com.lanvitro.bluishwhite;

import android.view.View;
import android.widget.AdapterView;

import com.lanvitro.bluishwhite.data.JsonIndexContent;
import com.lanvitro.bluishwhite.data.bean.Order;

class ListItemClickListener implements AdapterView.OnItemClickListener {

    final MainActivity activity;

    ListItemClickListener(MainActivity activity) {
        super();
        this.activity = activity;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        switch (parent.getId()) {
            case R.id.products: {
                // Clicks are ignored while the product adapter has not been created.
                if (activity.productAdapter != null) {
                    JsonIndexContent.Products product = (JsonIndexContent.Products) activity.productAdapter.getItem(position);
                    activity.openProductWeb(product);
                }
            }
            break;
            case R.id.content_list: {
                if (activity.orderAdapter != null) {
                    Order order = (Order) activity.orderAdapter.getItem(position);
                    // A null order item opens nothing. Clicks from any other list id match no case
                    // and are ignored.
                    if (order != null) {
                        OrderDetailActivity.start(activity,
                                2, order.getOrderSn());
                    }
                }
            }
            break;
        }
    }
}
