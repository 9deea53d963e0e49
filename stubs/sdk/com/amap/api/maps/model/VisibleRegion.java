package com.amap.api.maps.model;

/**
 * Stand-in for AMap's visible region: the bounds on screen.
 */
public final class VisibleRegion {
    public final LatLngBounds latLngBounds;

    public VisibleRegion(LatLngBounds latLngBounds) {
        this.latLngBounds = latLngBounds;
    }
}
