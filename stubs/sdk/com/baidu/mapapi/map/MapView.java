/*
 * Stand-in for the Baidu map SDK (not the real SDK): the map view. It renders nothing (an empty
 * FrameLayout) and owns one BaiduMap. Lifecycle calls: onDestroy() stops the map's callbacks;
 * onPause()/onResume() have nothing to do.
 */
package com.baidu.mapapi.map;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

public class MapView extends FrameLayout {

    private final BaiduMap map = new BaiduMap();

    public MapView(Context context) {
        super(context);
    }

    public MapView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public BaiduMap getMap() {
        return map;
    }

    public void onDestroy() {
        map.destroy();
    }

    public void onPause() {
    }

    public void onResume() {
    }
}
