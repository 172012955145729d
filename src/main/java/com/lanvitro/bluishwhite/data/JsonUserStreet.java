/*
 * Holds a user's street list in the capitalised field Streets, which getStreetLists and
 * setStreetLists read and write directly; it is null until set.
 */
package com.lanvitro.bluishwhite.data;

import com.lanvitro.bluishwhite.base.BaseResponse;
import com.lanvitro.bluishwhite.data.bean.UserStreet;

import java.util.ArrayList;

public class JsonUserStreet extends BaseResponse {

    private ArrayList<UserStreet> Streets;

    public ArrayList<UserStreet> getStreetLists() {
        return Streets;
    }

    public void setStreetLists(ArrayList<UserStreet> Streets) {
        this.Streets = Streets;
    }
}
