/*
 * Extends BaseResponse with two separate lists of Position entries, one for available positions
 * and one for unavailable ones. Each setter stores the reference it is given, so later changes the
 * caller makes to that list show up through the matching getter.
 */
package com.lanvitro.bluishwhite.data;

import com.lanvitro.bluishwhite.base.BaseResponse;
import com.lanvitro.bluishwhite.data.bean.Position;

import java.util.ArrayList;

public class JsonAvailablePosition extends BaseResponse{
	private ArrayList<Position> availablePositionList;

	private ArrayList<Position> unavailablePositionList;

	public ArrayList<Position> getAvailablePositionList() {
		return availablePositionList;
	}

	public ArrayList<Position> getUnavailablePositionList() {
		return unavailablePositionList;
	}

	public void setAvailablePositionList(ArrayList<Position> availablePositionList) {
		this.availablePositionList = availablePositionList;
	}

	public void setUnavailablePositionList(ArrayList<Position> unavailablePositionList) {
		this.unavailablePositionList = unavailablePositionList;
	}
	
	
}
