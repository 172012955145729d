/*
 * Two-level grouping: each CityList carries a wordIndex and its cities, and each City holds a name
 * plus its Position entries; any list is null when absent.
 */
package com.lanvitro.bluishwhite.data;

import com.lanvitro.bluishwhite.base.BaseResponse;
import com.lanvitro.bluishwhite.data.bean.Position;

import java.util.ArrayList;

/**
 * 按城市分组的推荐地址
 */
public class JsonRecommendPosition extends BaseResponse {

    public ArrayList<CityList> cityList;

    public static class CityList {

        public String wordIndex;
        public ArrayList<City> city;
    }

    public static class City {

        public String name;
        public ArrayList<Position> positionList;
    }
}
