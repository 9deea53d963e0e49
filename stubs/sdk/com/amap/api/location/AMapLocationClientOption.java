/*
 * The setters only store their value and chain; AMap's option also offers an interval and other
 * settings that are absent here.
 */
package com.amap.api.location;

/**
 * Stand-in for AMap's location options; once-only and need-address are the ones that act.
 */
public class AMapLocationClientOption {
    AMapLocationPurpose locationPurpose;
    AMapLocationMode locationMode;
    boolean needAddress = true;
    boolean mockEnable;
    boolean onceLocation;

    public enum AMapLocationPurpose {
        SignIn
    }

    public enum AMapLocationMode {
        Hight_Accuracy
    }

    public AMapLocationClientOption setLocationPurpose(AMapLocationPurpose purpose) {
        locationPurpose = purpose;
        return this;
    }

    public AMapLocationClientOption setLocationMode(AMapLocationMode mode) {
        locationMode = mode;
        return this;
    }

    public AMapLocationClientOption setNeedAddress(boolean needAddress) {
        this.needAddress = needAddress;
        return this;
    }

    public AMapLocationClientOption setMockEnable(boolean mockEnable) {
        this.mockEnable = mockEnable;
        return this;
    }

    public AMapLocationClientOption setOnceLocation(boolean onceLocation) {
        this.onceLocation = onceLocation;
        return this;
    }
}
