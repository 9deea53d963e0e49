package com.amap.api.maps.utils.overlay;

import android.location.Location;
import android.os.Handler;
import android.os.Looper;

import com.amap.api.maps.AMap;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.Marker;

import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in for AMap's smooth-move overlay: walks the marker through the points, one step per
 * point, spread evenly over the total duration on the main looper.
 */
public class MovingPointOverlay {
    private final Handler handler = new Handler(Looper.getMainLooper());
    private final Marker marker;
    private List<LatLng> points = new ArrayList<>();
    private int totalDuration = 10;
    private MoveListener moveListener;

    public interface MoveListener {
        /**
         * @param distance metres left to the last point; 0 at the end
         */
        void move(double distance);
    }

    public MovingPointOverlay(AMap map, Marker marker) {
        this.marker = marker;
    }

    public void setPoints(List<LatLng> points) {
        this.points = new ArrayList<>(points);
    }

    /**
     * @param duration seconds
     */
    public void setTotalDuration(int duration) {
        totalDuration = duration;
    }

    public void setMoveListener(MoveListener listener) {
        moveListener = listener;
    }

    public void startSmoothMove() {
        final List<LatLng> path = points;
        int n = path.size();
        double[] left = new double[n];
        float[] d = new float[1];
        for (int i = n - 2; i >= 0; i--) {
            Location.distanceBetween(path.get(i).latitude, path.get(i).longitude,
                    path.get(i + 1).latitude, path.get(i + 1).longitude, d);
            left[i] = left[i + 1] + d[0];
        }
        long step = totalDuration * 1000L / Math.max(1, n - 1);
        for (int i = 0; i < n; i++) {
            final int at = i;
            handler.postDelayed(() -> {
                // Here the marker jumps straight to each point. AMap's overlay glides it along the
                // segments between the points.
                marker.setPosition(path.get(at));
                if (moveListener != null) {
                    moveListener.move(left[at]);
                }
            }, at * step);
        }
    }

    public void removeMarker() {
        marker.remove();
    }

    public void destroy() {
        handler.removeCallbacksAndMessages(null);
    }
}
