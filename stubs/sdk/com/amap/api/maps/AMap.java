/*
 * Nothing is drawn, and added shapes are only kept in lists. AMap's location layer acts as the
 * style's type says, but here the style is only stored and any enable locates once and recentres.
 */
package com.amap.api.maps;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.amap.api.location.AMapLocationClient;
import com.amap.api.location.AMapLocationClientOption;
import com.amap.api.maps.model.CameraPosition;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.LatLngBounds;
import com.amap.api.maps.model.Marker;
import com.amap.api.maps.model.MarkerOptions;
import com.amap.api.maps.model.MyLocationStyle;
import com.amap.api.maps.model.Polygon;
import com.amap.api.maps.model.PolygonOptions;
import com.amap.api.maps.model.Polyline;
import com.amap.api.maps.model.PolylineOptions;

import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in for AMap's map controller: keeps the markers, polylines, polygons, camera, settings and
 * listeners it is given. The visible region is a box around the camera target whose half-span,
 * in degrees, is 360 / 2^zoom.
 */
public class AMap {
    private final Context context;
    private final Handler handler = new Handler(Looper.getMainLooper());
    private final UiSettings uiSettings = new UiSettings();
    final List<Marker> markers = new ArrayList<>();
    final List<Polyline> polylines = new ArrayList<>();
    final List<Polygon> polygons = new ArrayList<>();
    // The map opens on Beijing at zoom 10 until the camera is moved.
    private CameraPosition camera = CameraPosition.fromLatLngZoom(new LatLng(39.90923, 116.397428), 10);
    MyLocationStyle myLocationStyle;
    boolean myLocationEnabled;
    OnMarkerClickListener markerClickListener;
    OnCameraChangeListener cameraChangeListener;

    AMap(Context context) {
        this.context = context;
    }

    public interface OnMarkerClickListener {
        boolean onMarkerClick(Marker marker);
    }

    public interface OnCameraChangeListener {
        void onCameraChange(CameraPosition cameraPosition);

        void onCameraChangeFinish(CameraPosition cameraPosition);
    }

    public UiSettings getUiSettings() {
        return uiSettings;
    }

    public Marker addMarker(MarkerOptions options) {
        Marker marker = new Marker(options, markers);
        markers.add(marker);
        return marker;
    }

    public Polyline addPolyline(PolylineOptions options) {
        Polyline polyline = new Polyline(options);
        polylines.add(polyline);
        return polyline;
    }

    public Polygon addPolygon(PolygonOptions options) {
        Polygon polygon = new Polygon(options);
        polygons.add(polygon);
        return polygon;
    }

    public void clear() {
        markers.clear();
        polylines.clear();
        polygons.clear();
    }

    /**
     * The markers inside the visible region.
     */
    public List<Marker> getMapScreenMarkers() {
        LatLngBounds bounds = getProjection().getVisibleRegion().latLngBounds;
        List<Marker> list = new ArrayList<>();
        for (Marker marker : markers) {
            if (bounds.contains(marker.getPosition())) {
                list.add(marker);
            }
        }
        return list;
    }

    public CameraPosition getCameraPosition() {
        return camera;
    }

    /**
     * Moves at once; the camera listener set at the time hears of it on the main looper, as after
     * a real move.
     */
    public void moveCamera(CameraUpdate update) {
        LatLng target = update.target != null ? update.target : camera.target;
        float zoom = Float.isNaN(update.zoom) ? camera.zoom : Math.max(3, Math.min(20, update.zoom));
        final CameraPosition position = CameraPosition.fromLatLngZoom(target, zoom);
        final OnCameraChangeListener listener = cameraChangeListener;
        camera = position;
        if (listener != null) {
            handler.post(() -> {
                listener.onCameraChange(position);
                listener.onCameraChangeFinish(position);
            });
        }
    }

    public Projection getProjection() {
        // At zoom 10 the half-span is 360 / 1024, about 0.35 degrees, so the box is about 0.7
        // degrees across. AMap's region depends instead on the view's pixel size and its Mercator
        // projection.
        double half = 360 / Math.pow(2, camera.zoom);
        LatLng t = camera.target;
        return new Projection(new LatLngBounds(new LatLng(t.latitude - half, t.longitude - half),
                new LatLng(t.latitude + half, t.longitude + half)));
    }

    public void setOnMarkerClickListener(OnMarkerClickListener listener) {
        markerClickListener = listener;
    }

    public void setOnCameraChangeListener(OnCameraChangeListener listener) {
        cameraChangeListener = listener;
    }

    public void setMyLocationStyle(MyLocationStyle style) {
        myLocationStyle = style;
    }

    /**
     * Enabling locates the device once and centres the map on it (the locate type the screens set).
     */
    public void setMyLocationEnabled(boolean enabled) {
        myLocationEnabled = enabled;
        if (!enabled) {
            return;
        }
        AMapLocationClient client = new AMapLocationClient(context);
        AMapLocationClientOption option = new AMapLocationClientOption();
        option.setOnceLocation(true);
        option.setNeedAddress(false);
        client.setLocationOption(option);
        client.setLocationListener(location -> {
            if (location.getErrorCode() == 0) {
                moveCamera(new CameraUpdate(new LatLng(location.getLatitude(), location.getLongitude()), Float.NaN));
            }
        });
        client.startLocation();
    }
}
