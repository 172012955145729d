/*
 * Callback for a tapped button in a row, given the button's view id and the row position.
 */
package com.lanvitro.bluishwhite.adapter;

public interface ButtonActionListener {
    void onButtonClick(int viewId, int position);
}
