/*
 * Continuous answers come only from Android's passive provider, which reports fixes that other
 * requests produce, whereas AMap's client runs its own positioning.
 */
package com.amap.api.location;

import android.content.Context;
import android.location.Location;
import android.location.LocationManager;
import android.os.Handler;
import android.os.Looper;

import com.amap.api.services.core.LatLonPoint;
import com.amap.api.services.geocoder.GeocodeSearch;
import com.amap.api.services.geocoder.RegeocodeQuery;

/**
 * Stand-in for AMap's location client (the served one is native): asks the device's
 * LocationManager. Once-only answers from the newest last known position; otherwise every
 * position the device gets is answered. Answers arrive on the main looper.
 */
public class AMapLocationClient {
    private final Context context;
    private AMapLocationListener listener;
    private AMapLocationClientOption option = new AMapLocationClientOption();

    public AMapLocationClient(Context context) {
        this.context = context;
    }

    public void setLocationListener(AMapLocationListener listener) {
        this.listener = listener;
    }

    public void setLocationOption(AMapLocationClientOption option) {
        this.option = option;
    }

    public void startLocation() {
        LocationManager manager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
        if (option.onceLocation) {
            Location last = null;
            for (String provider : new String[]{LocationManager.GPS_PROVIDER, LocationManager.NETWORK_PROVIDER, LocationManager.PASSIVE_PROVIDER}) {
                Location l = manager.getLastKnownLocation(provider);
                if (l != null && (last == null || l.getTime() > last.getTime())) {
                    last = l;
                }
            }
            final Location found = last;
            new Handler(Looper.getMainLooper()).post(() -> listener.onLocationChanged(answer(found)));
        } else {
            manager.requestLocationUpdates(LocationManager.PASSIVE_PROVIDER, 2000, 0,
                    l -> listener.onLocationChanged(answer(l)), Looper.getMainLooper());
        }
    }

    private AMapLocation answer(Location location) {
        if (location == null) {
            AMapLocation failed = new AMapLocation(new Location(LocationManager.PASSIVE_PROVIDER));
            failed.errorCode = 12;
            failed.errorInfo = "no position known";
            return failed;
        }
        AMapLocation result = new AMapLocation(location);
        result.locationType = LocationManager.GPS_PROVIDER.equals(location.getProvider()) ? 1 : 5;
        if (option.needAddress) {
            result.address = new GeocodeSearch(context).getFromLocation(new RegeocodeQuery(
                    new LatLonPoint(location.getLatitude(), location.getLongitude()), 1000, GeocodeSearch.AMAP)).getFormatAddress();
        }
        return result;
    }
}
