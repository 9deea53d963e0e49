package com.amap.api.track.query.entity;

import android.location.Location;

import java.util.ArrayList;

/**
 * Stand-in for AMap's track: its points, their count, the distance along them in metres and the
 * time from the first to the last in ms.
 */
public class Track {
    private final long trid;
    private final ArrayList<Point> points;

    public Track(long trid, ArrayList<Point> points) {
        this.trid = trid;
        this.points = points;
    }

    public long getTrid() {
        return trid;
    }

    public ArrayList<Point> getPoints() {
        return points;
    }

    public int getCount() {
        return points.size();
    }

    public double getDistance() {
        double distance = 0;
        float[] d = new float[1];
        for (int i = 1; i < points.size(); i++) {
            Location.distanceBetween(points.get(i - 1).getLat(), points.get(i - 1).getLng(), points.get(i).getLat(), points.get(i).getLng(), d);
            distance += d[0];
        }
        return distance;
    }

    public long getTime() {
        return points.isEmpty() ? 0 : points.get(points.size() - 1).getTime() - points.get(0).getTime();
    }
}
