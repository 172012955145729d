/*
 * Jumps the brand list to the first entry whose trimmed wordindex equals the chosen letter. The
 * loop counts positions alongside the iterator, so modelList's order must match brandListView's
 * rows. With no match, or an empty list, the selection is left unchanged.
 */
package com.lanvitro.bluishwhite;

import com.lanvitro.bluishwhite.adapter.CarBrandItem;
import com.lanvitro.bluishwhite.widget.OnLetterChangedListener;

import java.util.Iterator;

/**
 * 汽车信息列表字母选择事件
 * 
 *
 */
class CarInfoLetterListener implements OnLetterChangedListener {

	final CarInfoActivity activity;

	CarInfoLetterListener(CarInfoActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onLetterChanged(String letter) {
		int position = -1;
		if (activity.modelList != null && !activity.modelList.isEmpty()) {
			Iterator<CarBrandItem> iter = activity.modelList.iterator();
			for (int index = 0; iter.hasNext(); ++index) {
				CarBrandItem item = iter.next();
				if (item.wordindex.trim().equals(letter)) {
					position = index;
					break;
				}
			}
		}
		if (position != -1) {
			activity.brandListView.setSelection(position);
		}
	}

}
