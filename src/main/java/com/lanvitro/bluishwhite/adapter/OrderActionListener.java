/*
 * Callback for a tap on an order row control; it receives the tapped view's id and the row
 * position.
 */
package com.lanvitro.bluishwhite.adapter;

public interface OrderActionListener {
	void onOrderAction(int viewId, int position);
}
