/*
 * Stand-in for the Baidu map SDK (not the real SDK): details of one POI. The project only
 * receives this type in its listener; PoiSearch here never produces one.
 */
package com.baidu.mapapi.search.poi;

import com.baidu.mapapi.search.core.SearchResult;

public class PoiDetailResult extends SearchResult {
    String name;
    String address;

    public String getName() {
        return name;
    }

    public String getAddress() {
        return address;
    }
}
