/*
 * CarListAdapter uses this callback to report the row whose delete button was tapped.
 */
package com.lanvitro.bluishwhite.adapter;

public interface PositionCallback {
	public void onPositionSelected(int position);
}
