package com.amap.api.location;

import android.location.Location;

/**
 * Stand-in for AMap's location result: the device's position with an error code (0 when found),
 * the type of source and the address.
 */
public class AMapLocation extends Location {
    int errorCode;
    String errorInfo = "success";
    int locationType;
    String address;

    AMapLocation(Location location) {
        super(location);
    }

    public int getErrorCode() {
        return errorCode;
    }

    public String getErrorInfo() {
        return errorInfo;
    }

    /**
     * 1 for satellite, 5 for network positions.
     */
    public int getLocationType() {
        return locationType;
    }

    public String getAddress() {
        return address;
    }
}
