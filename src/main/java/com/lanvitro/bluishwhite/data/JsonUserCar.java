/*
 * Wraps the user's car list from a response. The stored list is returned as is, so changes made to
 * it show in this object.
 */
package com.lanvitro.bluishwhite.data;

import com.lanvitro.bluishwhite.base.BaseResponse;
import com.lanvitro.bluishwhite.data.bean.UserCar;

import java.util.ArrayList;

public class JsonUserCar extends BaseResponse {
    private ArrayList<UserCar> carLists;

    public ArrayList<UserCar> getCarLists() {
        return carLists;
    }

    public void setCarLists(ArrayList<UserCar> carLists) {
        this.carLists = carLists;
    }
}
