package com.lanvitro.bluishwhite.adapter;

/**
 * This is listener class OnItemActionListener
 * 
 * 
 */
public interface OnItemActionListener {
	/**
	 * vcId is the clicked view's id, which lets one listener tell buttons apart.
	 */
	void onItemAction(int vcId, int position);
}
