/*
 * Maps a selected position in CarInfoActivity's car list to its UserCar and passes it to
 * fillCarInfo. Out-of-range positions and null entries are ignored.
 */
package com.lanvitro.bluishwhite;

import com.lanvitro.bluishwhite.adapter.PositionCallback;
import com.lanvitro.bluishwhite.data.bean.UserCar;

/**
 * 汽车信息列表项选择事件
 * 
 *
 */
class CarInfoDeleteListener implements PositionCallback {

	final CarInfoActivity activity;

	CarInfoDeleteListener(CarInfoActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onPositionSelected(int position) {
		if (position >= 0 && position < activity.carList.size()) {
			UserCar car = (UserCar) activity.carList.get(position);
			if (car != null) {
				activity.fillCarInfo(car);
			}
		}
	}

}
