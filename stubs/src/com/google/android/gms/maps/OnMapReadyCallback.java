/* Stand-in for Google Maps' OnMapReadyCallback (the maps renderer in Google Play services cannot
 * be had here): told by MapView/SupportMapFragment.getMapAsync once the GoogleMap can be used. */
package com.google.android.gms.maps;

public interface OnMapReadyCallback {
    void onMapReady(GoogleMap googleMap);
}
