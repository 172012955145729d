/*
 * Stand-in for the Baidu map SDK (not the real SDK): POI search. There is no web service here;
 * answers are made up from the query, deterministically, and delivered asynchronously on the
 * main thread (posted to the main Looper) via onGetPoiResult to the listener set at delivery
 * time. Nothing is delivered after destroy().
 *
 * searchInCity(city C, keyword K), with c = (C == null ? "" : C):
 *   K null or blank: RESULT_NOT_FOUND, empty list.
 *   Otherwise NO_ERROR and three PoiInfo named K, K + " Road", K + " Plaza"; for name N at
 *   index i: city = C, address = c + N + " No." + (i + 1),
 *   uid = String.format(Locale.ROOT, "u%08x", (c + "|" + N).hashCode()),
 *   location = point(c, N) where
 *     h = c.hashCode(), n = N.hashCode(),
 *     lat = 22 + floorMod(h, 20000) / 1000 + (floorMod(n, 2001) - 1000) / 100000
 *     lng = 102 + floorMod(rotateLeft(h, 16), 20000) / 1000
 *           + (floorMod(rotateLeft(n, 16), 2001) - 1000) / 100000
 *   both rounded to 6 decimals. A suggestion with the same city and key gets the same uid and
 *   point.
 */
package com.baidu.mapapi.search.poi;

import android.os.Handler;
import android.os.Looper;

import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.search.core.PoiInfo;
import com.baidu.mapapi.search.core.SearchResult;

import java.util.Locale;

public class PoiSearch {

    private static final String[] SUFFIXES = {"", " Road", " Plaza"};

    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private OnGetPoiSearchResultListener listener;
    private boolean destroyed;

    private PoiSearch() {
    }

    public static PoiSearch newInstance() {
        return new PoiSearch();
    }

    public void setOnGetPoiSearchResultListener(OnGetPoiSearchResultListener listener) {
        this.listener = listener;
    }

    /** Returns false (and answers nothing) once destroyed. */
    public boolean searchInCity(PoiCitySearchOption option) {
        if (destroyed) {
            return false;
        }
        final PoiResult result = option != null
                ? buildResult(option.city, option.keyword) : buildResult(null, null);
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                OnGetPoiSearchResultListener target = listener;
                if (!destroyed && target != null) {
                    target.onGetPoiResult(result);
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

    private static PoiResult buildResult(String city, String keyword) {
        PoiResult result = new PoiResult();
        if (keyword == null || keyword.trim().isEmpty()) {
            result.error = SearchResult.ERRORNO.RESULT_NOT_FOUND;
            return result;
        }
        String c = city == null ? "" : city;
        result.error = SearchResult.ERRORNO.NO_ERROR;
        for (int i = 0; i < SUFFIXES.length; i++) {
            String name = keyword + SUFFIXES[i];
            PoiInfo poi = new PoiInfo();
            poi.name = name;
            poi.city = city;
            poi.address = c + name + " No." + (i + 1);
            poi.uid = String.format(Locale.ROOT, "u%08x", (c + "|" + name).hashCode());
            poi.location = point(c, name);
            result.allPoi.add(poi);
        }
        return result;
    }

    /** Where a place of this name in this city stands (the suggestion search places it there too). */
    public static LatLng point(String city, String name) {
        int h = city.hashCode();
        int n = name.hashCode();
        double lat = 22 + Math.floorMod(h, 20000) / 1000.0
                + (Math.floorMod(n, 2001) - 1000) / 100000.0;
        double lng = 102 + Math.floorMod(Integer.rotateLeft(h, 16), 20000) / 1000.0
                + (Math.floorMod(Integer.rotateLeft(n, 16), 2001) - 1000) / 100000.0;
        return new LatLng(Math.round(lat * 1e6) / 1e6, Math.round(lng * 1e6) / 1e6);
    }
}
