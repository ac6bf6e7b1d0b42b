/* Stand-in for Google Maps' Marker (the maps renderer in Google Play services cannot be had
 * here): a marker GoogleMap.addMarker placed at a position, carrying the caller's tag. Its info
 * window is kept by the map it belongs to, which shows one at a time. */
package com.google.android.gms.maps.model;

import com.google.android.gms.maps.GoogleMap;

public final class Marker {
    private final GoogleMap map;
    private final LatLng position;
    private Object tag;

    /** Made by {@link GoogleMap#addMarker}. */
    public Marker(GoogleMap map, LatLng position) {
        this.map = map;
        this.position = position;
    }

    public LatLng getPosition() {
        return position;
    }

    public Object getTag() {
        return tag;
    }

    public void setTag(Object tag) {
        this.tag = tag;
    }

    public void showInfoWindow() {
        map.showInfoWindow(this);
    }

    public void hideInfoWindow() {
        map.hideInfoWindow(this);
    }

    public boolean isInfoWindowShown() {
        return map.getShownInfoWindowMarker() == this;
    }
}
