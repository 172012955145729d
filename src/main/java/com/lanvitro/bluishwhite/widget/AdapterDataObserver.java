/*
 * Forwards data-change notifications from a tag adapter to its TagCloudLayout, which rebuilds all
 * child views on each change.
 */
package com.lanvitro.bluishwhite.widget;

import android.database.DataSetObserver;

class AdapterDataObserver extends DataSetObserver {
	final TagCloudLayout layout;
    AdapterDataObserver(TagCloudLayout layout) {
		this.layout = layout;
	}

	@Override
    public void onChanged() {
		layout.populate();
    }

    @Override
    public void onInvalidated() {
        super.onInvalidated();
    }
}
