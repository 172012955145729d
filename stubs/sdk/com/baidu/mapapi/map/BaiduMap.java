/*
 * Stand-in for the Baidu map SDK (not the real SDK): the map controller behind a MapView. Nothing
 * is drawn; the map only keeps its centre and zoom.
 *
 * setMapStatus applies the update and then, posted to the main thread, calls the current
 * OnMapStatusChangeListener with onMapStatusChangeStart, onMapStatusChange and
 * onMapStatusChangeFinish, each given the new status (status.target is the new centre). Nothing
 * is delivered after the owning MapView's onDestroy().
 */
package com.baidu.mapapi.map;

import android.os.Handler;
import android.os.Looper;

import com.baidu.mapapi.model.LatLng;

public class BaiduMap {

    public interface OnMapStatusChangeListener {
        void onMapStatusChangeStart(MapStatus status);

        void onMapStatusChange(MapStatus status);

        void onMapStatusChangeFinish(MapStatus status);
    }

    private static final float DEFAULT_ZOOM = 12f;

    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private OnMapStatusChangeListener statusListener;
    private LatLng centre;
    private float zoom = DEFAULT_ZOOM;
    private boolean destroyed;

    BaiduMap() {
    }

    public void setOnMapStatusChangeListener(OnMapStatusChangeListener listener) {
        this.statusListener = listener;
    }

    public void setMapStatus(MapStatusUpdate update) {
        if (update == null || destroyed) {
            return;
        }
        if (update.target != null) {
            centre = update.target;
        }
        if (!Float.isNaN(update.zoom)) {
            zoom = update.zoom;
        }
        final MapStatus status = new MapStatus(centre, zoom);
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                if (destroyed) {
                    return;
                }
                OnMapStatusChangeListener listener = statusListener;
                if (listener == null) {
                    return;
                }
                listener.onMapStatusChangeStart(status);
                listener.onMapStatusChange(status);
                listener.onMapStatusChangeFinish(status);
            }
        });
    }

    void destroy() {
        destroyed = true;
        mainHandler.removeCallbacksAndMessages(null);
    }
}
