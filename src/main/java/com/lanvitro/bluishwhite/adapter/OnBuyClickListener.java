package com.lanvitro.bluishwhite.adapter;

/**
 * This is listener class OnBuyClickListener
 * 
 * 
 */
public interface OnBuyClickListener {
	/**
	 * Receives the adapter position of the row whose buy button was tapped.
	 */
	void onBuyClick(int pos);
}
