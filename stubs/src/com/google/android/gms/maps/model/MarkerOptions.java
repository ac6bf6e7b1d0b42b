/* Stand-in for Google Maps' MarkerOptions (the maps renderer in Google Play services cannot be
 * had here): the builder GoogleMap.addMarker reads a new marker's position from. */
package com.google.android.gms.maps.model;

public final class MarkerOptions {
    private LatLng position;

    public MarkerOptions position(LatLng position) {
        this.position = position;
        return this;
    }

    public LatLng getPosition() {
        return position;
    }
}
