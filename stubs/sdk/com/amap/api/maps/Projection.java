package com.amap.api.maps;

import com.amap.api.maps.model.LatLngBounds;
import com.amap.api.maps.model.VisibleRegion;

/**
 * Stand-in for AMap's projection: the visible region of the camera it was taken from.
 */
public class Projection {
    private final LatLngBounds bounds;

    Projection(LatLngBounds bounds) {
        this.bounds = bounds;
    }

    public VisibleRegion getVisibleRegion() {
        return new VisibleRegion(bounds);
    }
}
