/*
 * Dispatches button taps from order rows in MainActivity. The row position picks an Order from
 * activity.orders, and the button id picks the action: a call dialog for the employee phone,
 * CreateOrderActivity, PhotoSubmitActivity, loadOrderList for that order serial, score submission,
 * or score viewing. Several ids share one action. Unknown ids and a null order do nothing.
 */
package com.lanvitro.bluishwhite;

import android.text.TextUtils;

import com.lanvitro.bluishwhite.data.bean.Order;
import com.lanvitro.bluishwhite.util.AppUtils;

class MainOrderActionListener implements
		com.lanvitro.bluishwhite.adapter.OrderActionListener {
	final MainActivity activity;

	MainOrderActionListener(MainActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onOrderAction(int id, int position) {
		Order order = activity.getOrderAt(activity.orders, position);
		if (order != null)
			switch (id) {
			case R.id.btn_call_supply_emp:
			case R.id.order_call_btn:
				// Null or empty phone numbers show no dialog.
				if (!TextUtils.isEmpty(order.getEmpTel()))
					AppUtils.showCallConfirmDialog(activity, order.getEmpTel(),
							order.getEmpTel(), false);
				break;
			// Opens CreateOrderActivity with request code 3. It passes the city, city code,
			// address name, address and location cached on the app, an empty string, the order
			// serial, and the pay type's balance and other-pay values.
			case R.id.btn_supply_create:
				// Requires a non-null pay type. Otherwise this throws
				// NullPointerException.
				CreateOrderActivity.start2(activity, 3,
						activity.app.getCity(),
						activity.app.getCityCode(),
						activity.app.getAddressName(),
						activity.app.getAddress(),
						activity.app.getLocation(), "",
						order.getOrderSn(), order.getPayType()
								.getBalancePay(), order.getPayType()
								.getOtherPay());
				break;
			case R.id.btn_upload_pictures:
			case R.id.order_chat_btn:
				// Request code 7 with the flag false; PhotoSubmitCallback opens the same screen
				// with true.
				PhotoSubmitActivity.start3(activity, 7, order.getOrderSn(),
						false);
				break;
			case R.id.btn_call_complete:
				activity.loadOrderList(order.getOrderSn());
				break;
			case R.id.btn_submit_score:
			case R.id.order_rate_btn:
			case R.id.order_rate_good_btn:
				OrderScoreSubmitActivity.start(activity, 8,
						order.getOrderSn());
				break;
			case R.id.btn_view_score:
			case R.id.order_rate_bad_btn:
				OrderScoreActivity.start(activity, 0, order.getOrderSn());
				break;
			}
	}

}
