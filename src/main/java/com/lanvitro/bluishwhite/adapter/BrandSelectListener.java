/*
 * Callback for a tapped brand, given the adapter's groupId and the row position.
 */
package com.lanvitro.bluishwhite.adapter;

public interface BrandSelectListener {
    void onBrandClick(int groupId, int position);
}
