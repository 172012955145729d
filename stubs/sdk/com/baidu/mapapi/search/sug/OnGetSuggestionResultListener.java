/* Stand-in for the Baidu map SDK (not the real SDK): receives SuggestionSearch answers. */
package com.baidu.mapapi.search.sug;

public interface OnGetSuggestionResultListener {
    void onGetSuggestionResult(SuggestionResult result);
}
