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
		// A null order (no order at that position) skips every action. Unknown ids do nothing.
		Order order = activity.getOrder(activity.orders, position);
		if (order != null)
			switch (id) {
			case R.id.btn_call_supply_emp:
				// The call dialog appears only when the order has an employee phone.
				if (!TextUtils.isEmpty(order.getEmpTel()))
					AppUtils.showCallConfirmDialog(activity, order.getEmpTel(),
							order.getEmpTel(), false);
				break;
			case R.id.btn_supply_create:
				// Requires a non-null addressPoint and pay type. Otherwise this throws
				// NullPointerException.
				CreateOrderActivity.start2(activity, 3,
						activity.addressPoint.getHousingSn(),
						activity.addressPoint.getAddress(),
						activity.addressPoint.getLatitude(),
						activity.addressPoint.getLongitude(),
						activity.addressPoint.getCity(), "",
						order.getOrderSn(), order.getPayType()
								.getBalancePay(), order.getPayType()
								.getOtherPay());
				break;
			case R.id.btn_upload_pictures:
				PhotoSubmitActivity.start3(activity, 7, order.getOrderSn(),
						false);
				break;
			case R.id.btn_call_complete:
				activity.confirmCallComplete(order.getOrderSn());
				break;
			case R.id.btn_submit_score:
				OrderScoreSubmitActivity.start(activity, 8,
						order.getOrderSn());
				break;
			case R.id.btn_view_score:
				OrderScoreActivity.start(activity, 0, order.getOrderSn());
				break;
			}
	}

}
