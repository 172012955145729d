/*
 * Stand-in for the Baidu map SDK (not the real SDK): answer to an address-to-point query. The
 * project only receives this type in its listener; GeoCoder here never produces one.
 */
package com.baidu.mapapi.search.geocode;

import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.search.core.SearchResult;

public class GeoCodeResult extends SearchResult {
    LatLng location;

    public LatLng getLocation() {
        return location;
    }
}
