/*
 * Handles a swipe-menu action on the car list by looking up the UserCar at that row and calling
 * requestCar with its id. The menu and the button index are not consulted, so every menu button
 * takes this path.
 */
package com.lanvitro.bluishwhite;

import com.lanvitro.bluishwhite.data.bean.UserCar;
import com.lanvitro.bluishwhite.swipemenulistview.OnMenuItemClickListener;
import com.lanvitro.bluishwhite.swipemenulistview.SwipeMenu;

/**
 * 汽车信息列表菜单事件
 * 
 *
 */
class CarInfoMenuListener implements OnMenuItemClickListener {

	final CarInfoActivity activity;

	CarInfoMenuListener(CarInfoActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onMenuItemClick(int position, SwipeMenu menu, int index) {
		if (activity.carList != null && !activity.carList.isEmpty() && position >= 0 && position < activity.carList.size()) {
			UserCar car = (UserCar) activity.carList.get(position);
			if (car != null) {
				activity.requestCar(car.getCarId());
			}
		}
	}

}
