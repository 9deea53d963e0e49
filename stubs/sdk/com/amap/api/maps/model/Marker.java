package com.amap.api.maps.model;

import java.util.List;

/**
 * Stand-in for AMap's marker: position, title, icon and the object the app ties to it.
 */
public final class Marker {
    private final List<Marker> markers;
    private LatLng position;
    private final String title;
    BitmapDescriptor icon;
    private Object object;

    /**
     * @param markers the map's marker list, which remove() takes it out of
     */
    public Marker(MarkerOptions options, List<Marker> markers) {
        this.markers = markers;
        position = options.position;
        title = options.title;
        icon = options.icon;
    }

    public LatLng getPosition() {
        return position;
    }

    public void setPosition(LatLng position) {
        this.position = position;
    }

    public String getTitle() {
        return title;
    }

    public void setIcon(BitmapDescriptor icon) {
        this.icon = icon;
    }

    public Object getObject() {
        return object;
    }

    public void setObject(Object object) {
        this.object = object;
    }

    public void remove() {
        markers.remove(this);
    }
}
