/*
 * Stand-in for the Baidu location SDK (not the real SDK). There is no positioning device here:
 * a fix exists only after a test or run calls setSimulatedLocation; with none set the client
 * reports nothing.
 *
 * After start() and requestLocation() the current fix is delivered to every registered listener
 * on the main thread (posted to the main Looper). When the option's scan span is 1000 ms or more
 * the delivery repeats every scan span ms until stop(). isStarted() is true between start() and
 * stop().
 */
package com.baidu.location;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import java.util.ArrayList;
import java.util.List;

public class LocationClient {

    private static volatile BDLocation simulatedLocation;

    private final List<BDLocationListener> listeners = new ArrayList<BDLocationListener>();
    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private LocationClientOption option;
    private boolean started;

    private final Runnable deliverTask = new Runnable() {
        @Override
        public void run() {
            if (!started) {
                return;
            }
            BDLocation fix = simulatedLocation;
            if (fix != null) {
                List<BDLocationListener> targets = new ArrayList<BDLocationListener>(listeners);
                for (BDLocationListener listener : targets) {
                    listener.onReceiveLocation(fix);
                }
            }
            int span = option != null ? option.scanSpan : 0;
            if (started && span >= 1000) {
                mainHandler.postDelayed(this, span);
            }
        }
    };

    public LocationClient(Context context) {
    }

    /**
     * Test hook: sets the fix every LocationClient reports from now on (shared by all clients).
     * Pass null to clear it, so that clients report nothing again.
     */
    public static void setSimulatedLocation(BDLocation location) {
        simulatedLocation = location;
    }

    public void registerLocationListener(BDLocationListener listener) {
        if (listener != null && !listeners.contains(listener)) {
            listeners.add(listener);
        }
    }

    public void unRegisterLocationListener(BDLocationListener listener) {
        listeners.remove(listener);
    }

    public void setLocOption(LocationClientOption option) {
        this.option = option;
    }

    public void start() {
        started = true;
    }

    /** Queues a delivery on the main thread; ignored when the client is not started. */
    public void requestLocation() {
        if (!started) {
            return;
        }
        mainHandler.removeCallbacks(deliverTask);
        mainHandler.post(deliverTask);
    }

    public boolean isStarted() {
        return started;
    }

    public void stop() {
        started = false;
        mainHandler.removeCallbacks(deliverTask);
    }
}
