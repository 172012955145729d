/*
 * Adds a Position list; the getter returns the stored list itself, or null when absent.
 */
package com.lanvitro.bluishwhite.data;

import com.lanvitro.bluishwhite.base.BaseResponse;
import com.lanvitro.bluishwhite.data.bean.Position;

import java.util.ArrayList;

public class JsonUserPosition extends BaseResponse {

    private ArrayList<Position> positionList;

    public ArrayList<Position> getPositionList() {
        return positionList;
    }
}
