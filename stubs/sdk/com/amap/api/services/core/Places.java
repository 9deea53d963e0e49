package com.amap.api.services.core;

import android.location.Location;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.UncheckedIOException;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in for the places behind AMap's search web service: those in guiyang_places.tsv beside
 * this class (name, address, latitude, longitude; the first line names the columns).
 */
public final class Places {
    private static List<PoiItem> all;

    public static synchronized List<PoiItem> all() {
        if (all == null) {
            List<PoiItem> list = new ArrayList<>();
            try (BufferedReader in = new BufferedReader(new InputStreamReader(
                    Places.class.getResourceAsStream("guiyang_places.tsv"), StandardCharsets.UTF_8))) {
                in.readLine();
                for (String line; (line = in.readLine()) != null; ) {
                    String[] f = line.split("\t");
                    list.add(new PoiItem(String.valueOf(list.size() + 1),
                            new LatLonPoint(Double.parseDouble(f[2]), Double.parseDouble(f[3])), f[0], f[1]));
                }
            } catch (IOException e) {
                throw new UncheckedIOException(e);
            }
            all = list;
        }
        return all;
    }

    /**
     * Metres between two points.
     */
    public static float distance(LatLonPoint a, LatLonPoint b) {
        float[] d = new float[1];
        Location.distanceBetween(a.getLatitude(), a.getLongitude(), b.getLatitude(), b.getLongitude(), d);
        return d[0];
    }
}
