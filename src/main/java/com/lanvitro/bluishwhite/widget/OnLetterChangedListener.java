/*
 * Callback that receives the letter a SideBar touch has moved onto, once for each change of
 * letter.
 */
package com.lanvitro.bluishwhite.widget;

public interface OnLetterChangedListener {
	public void onLetterChanged(String letter);
}
