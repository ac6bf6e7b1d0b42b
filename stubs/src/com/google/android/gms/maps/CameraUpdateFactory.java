/* Stand-in for Google Maps' CameraUpdateFactory (the maps renderer in Google Play services cannot
 * be had here): makes the camera moves GoogleMap.moveCamera/animateCamera take. */
package com.google.android.gms.maps;

import com.google.android.gms.maps.model.LatLng;

public final class CameraUpdateFactory {
    private CameraUpdateFactory() {
    }

    public static CameraUpdate newLatLngZoom(LatLng latLng, float zoom) {
        return new CameraUpdate(latLng, zoom);
    }
}
