/*
 * Receives the index of the row whose edit icon was tapped.
 */
package com.lanvitro.bluishwhite.adapter;

public interface PositionListener {
    void onPositionClick(int position);
}
