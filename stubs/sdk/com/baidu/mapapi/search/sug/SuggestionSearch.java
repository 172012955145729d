/*
 * Stand-in for the Baidu map SDK (not the real SDK): keyword suggestions. There is no web
 * service here; answers are made up from the query, deterministically, and delivered
 * asynchronously on the main thread (posted to the main Looper) to the listener set at delivery
 * time. Every accepted request is answered, also when nothing is found. Nothing is delivered
 * after destroy().
 *
 * requestSuggestion(city C, keyword K), with c = (C == null ? "" : C):
 *   K null or blank: RESULT_NOT_FOUND, empty list.
 *   Otherwise NO_ERROR and three entries with keys K, K + " Road", K + " Plaza"; for key N at
 *   index i: city = C, district = "District " + (i + 1),
 *   uid = String.format(Locale.ROOT, "u%08x", (c + "|" + N).hashCode()),
 *   pt = PoiSearch.point(c, N) (the same uid and point a POI search gives for that name).
 */
package com.baidu.mapapi.search.sug;

import android.os.Handler;
import android.os.Looper;

import com.baidu.mapapi.search.core.SearchResult;
import com.baidu.mapapi.search.poi.PoiSearch;

import java.util.Locale;

public class SuggestionSearch {

    private static final String[] SUFFIXES = {"", " Road", " Plaza"};

    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private OnGetSuggestionResultListener listener;
    private boolean destroyed;

    private SuggestionSearch() {
    }

    public static SuggestionSearch newInstance() {
        return new SuggestionSearch();
    }

    public void setOnGetSuggestionResultListener(OnGetSuggestionResultListener listener) {
        this.listener = listener;
    }

    /** Returns false (and answers nothing) once destroyed. */
    public boolean requestSuggestion(SuggestionSearchOption option) {
        if (destroyed) {
            return false;
        }
        final SuggestionResult result = option != null
                ? buildResult(option.city, option.keyword) : buildResult(null, null);
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                OnGetSuggestionResultListener target = listener;
                if (!destroyed && target != null) {
                    target.onGetSuggestionResult(result);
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

    private static SuggestionResult buildResult(String city, String keyword) {
        SuggestionResult result = new SuggestionResult();
        if (keyword == null || keyword.trim().isEmpty()) {
            result.error = SearchResult.ERRORNO.RESULT_NOT_FOUND;
            return result;
        }
        String c = city == null ? "" : city;
        result.error = SearchResult.ERRORNO.NO_ERROR;
        for (int i = 0; i < SUFFIXES.length; i++) {
            String key = keyword + SUFFIXES[i];
            SuggestionResult.SuggestionInfo info = new SuggestionResult.SuggestionInfo();
            info.key = key;
            info.city = city;
            info.district = "District " + (i + 1);
            info.uid = String.format(Locale.ROOT, "u%08x", (c + "|" + key).hashCode());
            info.pt = PoiSearch.point(c, key);
            result.suggestions.add(info);
        }
        return result;
    }
}
