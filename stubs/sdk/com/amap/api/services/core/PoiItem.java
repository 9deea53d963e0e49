package com.amap.api.services.core;

/**
 * Stand-in for AMap's place of interest: title, address (snippet) and position.
 */
public class PoiItem {
    /**
     * Kept, but unlike AMap's PoiItem, this stub offers no getPoiId to read it.
     */
    private final String poiId;
    private final LatLonPoint latLonPoint;
    private final String title;
    private final String snippet;

    public PoiItem(String poiId, LatLonPoint latLonPoint, String title, String snippet) {
        this.poiId = poiId;
        this.latLonPoint = latLonPoint;
        this.title = title;
        this.snippet = snippet;
    }

    public LatLonPoint getLatLonPoint() {
        return latLonPoint;
    }

    public String getTitle() {
        return title;
    }

    public String getSnippet() {
        return snippet;
    }
}
