/* Stand-in for Google Maps' CameraPosition (the maps renderer in Google Play services cannot be
 * had here): where a GoogleMap's camera points (target) and how far it is zoomed in. */
package com.google.android.gms.maps.model;

public final class CameraPosition {
    public final LatLng target;
    public final float zoom;

    public CameraPosition(LatLng target, float zoom) {
        this.target = target;
        this.zoom = zoom;
    }

    @Override
    public String toString() {
        return "CameraPosition{target=" + target + ", zoom=" + zoom + "}";
    }
}
