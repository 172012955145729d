package com.lanvitro.bluishwhite.adapter;

/**
 * This is listener class OnDetailClickListener
 * 
 * 
 */
public interface OnDetailClickListener {
	/**
	 * Receives the adapter position of the row whose expand button was tapped.
	 */
	void onDetailClick(int pos);
}
