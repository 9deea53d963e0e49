package com.amap.api.maps;

/**
 * Stand-in for AMap's map UI settings: keeps what the screens set.
 */
public class UiSettings {
    int zoomPosition;
    boolean myLocationButtonEnabled;

    public void setZoomPosition(int position) {
        zoomPosition = position;
    }

    public void setMyLocationButtonEnabled(boolean enabled) {
        myLocationButtonEnabled = enabled;
    }
}
