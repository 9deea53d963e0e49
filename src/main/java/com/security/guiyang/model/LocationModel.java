/*
 * Geographic point with an optional id, title and address. The shorter constructors all chain to
 * the four-argument one, and toString renders the object as JSON through Gson.
 */
package com.security.guiyang.model;

import androidx.annotation.NonNull;

import com.google.gson.Gson;

import java.io.Serializable;

public class LocationModel implements Serializable {
    public Long id;
    public String title;
    public Double latitude;
    public Double longitude;
    public String address;

    public LocationModel() {
    }

    public LocationModel(Double latitude, Double longitude, String address) {
        this(latitude, longitude, null, address);
    }

    public LocationModel(Double latitude, Double longitude) {
        this(latitude, longitude, null, null);

    }

    /**
     * Stores the values exactly as given, with no range check on latitude or longitude.
     */
    public LocationModel(Double latitude, Double longitude, String title, String address) {
        this.latitude = latitude;
        this.longitude = longitude;
        this.title = title;
        this.address = address;
    }

    @NonNull
    @Override
    public String toString() {
        // A new Gson instance is built on each call. Gson skips null fields by default, so new
        // LocationModel(26.6, 106.7).toString() yields only latitude and longitude.
        return new Gson().toJson(this);
    }
}
