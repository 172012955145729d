/*
 * Stand-in for the Baidu map SDK (not the real SDK): a snapshot of the map's state. target is
 * the map centre (null until a centre has been set).
 */
package com.baidu.mapapi.map;

import com.baidu.mapapi.model.LatLng;

public final class MapStatus {
    public final LatLng target;
    /** Zoom level; NaN in a status built without zoom(), meaning "keep the current zoom". */
    final float zoom;

    MapStatus(LatLng target, float zoom) {
        this.target = target;
        this.zoom = zoom;
    }

    public static final class Builder {
        private float zoom = Float.NaN;

        public Builder() {
        }

        public Builder zoom(float zoom) {
            this.zoom = zoom;
            return this;
        }

        /** The built status has no target: applying it keeps the current centre. */
        public MapStatus build() {
            return new MapStatus(null, zoom);
        }
    }
}
