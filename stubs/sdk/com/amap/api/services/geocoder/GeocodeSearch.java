package com.amap.api.services.geocoder;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.amap.api.services.core.AMapException;
import com.amap.api.services.core.Places;
import com.amap.api.services.core.PoiItem;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;

/**
 * Stand-in for AMap's geocoding web service, over the places in Places.
 */
public class GeocodeSearch {
    /**
     * Coordinates in AMap's own system, which the places are in.
     */
    public static final String AMAP = "autonavi";

    private OnGeocodeSearchListener listener;

    public interface OnGeocodeSearchListener {
        void onRegeocodeSearched(RegeocodeResult result, int resultCode);

        void onGeocodeSearched(GeocodeResult result, int resultCode);
    }

    public GeocodeSearch(Context context) {
    }

    public void setOnGeocodeSearchListener(OnGeocodeSearchListener listener) {
        this.listener = listener;
    }

    /**
     * Unlike AMap's getFromLocation, which asks the web service and throws AMapException when that
     * fails, this one reads only the local places and declares no exception.
     */
    public RegeocodeAddress getFromLocation(RegeocodeQuery query) {
        List<PoiItem> sorted = new ArrayList<>(Places.all());
        sorted.sort(Comparator.comparingDouble(p -> Places.distance(query.point, p.getLatLonPoint())));
        List<PoiItem> near = new ArrayList<>();
        for (PoiItem p : sorted) {
            if (Places.distance(query.point, p.getLatLonPoint()) <= query.radius) {
                near.add(p);
            }
        }
        return new RegeocodeAddress(sorted.get(0).getSnippet(), near);
    }

    /**
     * Answers onRegeocodeSearched on the main looper.
     */
    public void getFromLocationAsyn(RegeocodeQuery query) {
        new Handler(Looper.getMainLooper()).post(() ->
                listener.onRegeocodeSearched(new RegeocodeResult(getFromLocation(query)), AMapException.CODE_AMAP_SUCCESS));
    }
}
