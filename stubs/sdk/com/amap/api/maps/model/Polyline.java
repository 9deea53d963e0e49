package com.amap.api.maps.model;

/**
 * Stand-in for AMap's polyline: the options it was drawn with.
 */
public final class Polyline {
    final PolylineOptions options;

    public Polyline(PolylineOptions options) {
        this.options = options;
    }
}
