/*
 * Stand-in for the Baidu map SDK (not the real SDK): geocoding service. There is no web service
 * here; answers are made up from the query, deterministically, and delivered asynchronously on
 * the main thread (posted to the main Looper) to the listener set at delivery time. Nothing is
 * delivered after destroy().
 *
 * Reverse geocode of point (lat, lng), with fmt(v) = String.format(Locale.US, "%.6f", v):
 *   error NO_ERROR, location = the given point, address = "Near " + fmt(lat) + "," + fmt(lng),
 *   and three PoiInfo, i = 0..2, at (lat + 0.0005 * i, lng + 0.0005 * i) rounded to 6 decimals:
 *     name    = "Place " + fmt(poiLat) + "," + fmt(poiLng)
 *     address = "No. " + (i + 1) + " near " + fmt(lat) + "," + fmt(lng)
 *     uid     = "rgc_" + Math.round(poiLat * 1e6) + "_" + Math.round(poiLng * 1e6)
 *     city    = null (a point alone names no city; callers fall back to their own city)
 *   A missing point gives RESULT_NOT_FOUND with an empty POI list.
 */
package com.baidu.mapapi.search.geocode;

import android.os.Handler;
import android.os.Looper;

import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.search.core.PoiInfo;
import com.baidu.mapapi.search.core.SearchResult;

import java.util.Locale;

public class GeoCoder {

    private static final int POI_COUNT = 3;
    private static final double POI_STEP = 0.0005;

    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private OnGetGeoCoderResultListener listener;
    private boolean destroyed;

    private GeoCoder() {
    }

    public static GeoCoder newInstance() {
        return new GeoCoder();
    }

    public void setOnGetGeoCodeResultListener(OnGetGeoCoderResultListener listener) {
        this.listener = listener;
    }

    /** Returns false (and answers nothing) once destroyed. */
    public boolean reverseGeoCode(ReverseGeoCodeOption option) {
        if (destroyed) {
            return false;
        }
        final ReverseGeoCodeResult result =
                buildReverseResult(option != null ? option.location : null);
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                OnGetGeoCoderResultListener target = listener;
                if (!destroyed && target != null) {
                    target.onGetReverseGeoCodeResult(result);
                }
            }
        });
        return true;
    }

    public void destroy() {
        destroyed = true;
        listener = null;
        mainHandler.removeCallbacksAndMessages(null);
    }

    private static ReverseGeoCodeResult buildReverseResult(LatLng point) {
        ReverseGeoCodeResult result = new ReverseGeoCodeResult();
        if (point == null) {
            result.error = SearchResult.ERRORNO.RESULT_NOT_FOUND;
            return result;
        }
        String centre = fmt(point.latitude) + "," + fmt(point.longitude);
        result.error = SearchResult.ERRORNO.NO_ERROR;
        result.location = new LatLng(point.latitude, point.longitude);
        result.address = "Near " + centre;
        for (int i = 0; i < POI_COUNT; i++) {
            double lat = round6(point.latitude + POI_STEP * i);
            double lng = round6(point.longitude + POI_STEP * i);
            PoiInfo poi = new PoiInfo();
            poi.name = "Place " + fmt(lat) + "," + fmt(lng);
            poi.address = "No. " + (i + 1) + " near " + centre;
            poi.uid = "rgc_" + Math.round(lat * 1e6) + "_" + Math.round(lng * 1e6);
            poi.location = new LatLng(lat, lng);
            result.poiList.add(poi);
        }
        return result;
    }

    private static double round6(double v) {
        return Math.round(v * 1e6) / 1e6;
    }

    private static String fmt(double v) {
        return String.format(Locale.US, "%.6f", v);
    }
}
