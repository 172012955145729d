/*
 * Reply to adding a car, carrying the new car's id beside the shared result and msg.
 */
package com.lanvitro.bluishwhite.data;

import com.lanvitro.bluishwhite.base.BaseResponse;

public class JsonAddCar extends BaseResponse {

    private String carId;

    public String getCarId() {
        return carId;
    }
}
