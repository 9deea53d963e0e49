package com.amap.api.maps.model;

/**
 * Stand-in for AMap's polygon: the options it was drawn with.
 */
public final class Polygon {
    final PolygonOptions options;

    public Polygon(PolygonOptions options) {
        this.options = options;
    }
}
