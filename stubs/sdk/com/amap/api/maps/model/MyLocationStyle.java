package com.amap.api.maps.model;

/**
 * Stand-in for AMap's my-location style.
 */
public class MyLocationStyle {
    /**
     * Locate once and centre the map there.
     */
    public static final int LOCATION_TYPE_LOCATE = 1;

    int myLocationType;
    BitmapDescriptor myLocationIcon;

    public MyLocationStyle myLocationType(int type) {
        myLocationType = type;
        return this;
    }

    public MyLocationStyle myLocationIcon(BitmapDescriptor icon) {
        myLocationIcon = icon;
        return this;
    }
}
