/* Stand-in for Google Maps' GoogleMap (the maps renderer in Google Play services cannot be had
 * here): keeps the markers added to it, the camera position and the listeners, but draws no map.
 * Nothing taps it by itself: performMarkerClick and performInfoWindowClick do what the renderer
 * does when the user taps a marker or the open info window. */
package com.google.android.gms.maps;

import android.os.Handler;
import android.os.Looper;
import android.view.View;
import com.google.android.gms.maps.model.CameraPosition;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.Marker;
import com.google.android.gms.maps.model.MarkerOptions;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class GoogleMap {

    public interface InfoWindowAdapter {
        View getInfoWindow(Marker marker);

        View getInfoContents(Marker marker);
    }

    public interface OnInfoWindowClickListener {
        void onInfoWindowClick(Marker marker);
    }

    public interface OnMarkerClickListener {
        boolean onMarkerClick(Marker marker);
    }

    public interface OnCameraIdleListener {
        void onCameraIdle();
    }

    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private final List<Marker> markers = new ArrayList<>();
    private CameraPosition cameraPosition = new CameraPosition(new LatLng(0, 0), 0f);
    private int cameraMoves;

    private InfoWindowAdapter infoWindowAdapter;
    private OnInfoWindowClickListener infoWindowClickListener;
    private OnMarkerClickListener markerClickListener;
    private OnCameraIdleListener cameraIdleListener;

    private Marker infoWindowMarker;
    private View infoWindow;

    GoogleMap() {
    }

    public Marker addMarker(MarkerOptions options) {
        Marker marker = new Marker(this, options.getPosition());
        markers.add(marker);
        return marker;
    }

    /** Removes every marker, and with them the open info window. */
    public void clear() {
        markers.clear();
        infoWindowMarker = null;
        infoWindow = null;
    }

    /** The markers on the map, oldest first. */
    public List<Marker> getMarkers() {
        return Collections.unmodifiableList(new ArrayList<>(markers));
    }

    public void setInfoWindowAdapter(InfoWindowAdapter adapter) {
        infoWindowAdapter = adapter;
    }

    public void setOnInfoWindowClickListener(OnInfoWindowClickListener listener) {
        infoWindowClickListener = listener;
    }

    public void setOnMarkerClickListener(OnMarkerClickListener listener) {
        markerClickListener = listener;
    }

    public void setOnCameraIdleListener(OnCameraIdleListener listener) {
        cameraIdleListener = listener;
    }

    public CameraPosition getCameraPosition() {
        return cameraPosition;
    }

    public void moveCamera(CameraUpdate update) {
        changeCamera(update);
    }

    /** There is nothing to animate here: the camera gets there at once. */
    public void animateCamera(CameraUpdate update) {
        changeCamera(update);
    }

    /**
     * The camera settles after the call returns, so the idle listener is told from the main
     * looper, and only for the latest move when several come in a row.
     */
    private void changeCamera(CameraUpdate update) {
        cameraPosition = update.applyTo(cameraPosition);
        int move = ++cameraMoves;
        mainHandler.post(() -> {
            if (move == cameraMoves && cameraIdleListener != null) {
                cameraIdleListener.onCameraIdle();
            }
        });
    }

    /**
     * Opens the marker's info window with the view the adapter makes (getInfoWindow, else
     * getInfoContents), closing any other one. Without an adapter view nothing opens, as the
     * default window only shows a title or snippet, which these markers do not have.
     * Called by {@link Marker#showInfoWindow}.
     */
    public void showInfoWindow(Marker marker) {
        if (!markers.contains(marker)) return;
        hideInfoWindow(infoWindowMarker);
        View view = null;
        if (infoWindowAdapter != null) {
            view = infoWindowAdapter.getInfoWindow(marker);
            if (view == null) {
                view = infoWindowAdapter.getInfoContents(marker);
            }
        }
        if (view != null) {
            infoWindowMarker = marker;
            infoWindow = view;
        }
    }

    /** Called by {@link Marker#hideInfoWindow}. */
    public void hideInfoWindow(Marker marker) {
        if (marker != null && marker == infoWindowMarker) {
            infoWindowMarker = null;
            infoWindow = null;
        }
    }

    /** The marker whose info window is open, or null. */
    public Marker getShownInfoWindowMarker() {
        return infoWindowMarker;
    }

    /** The view of the open info window, or null. */
    public View getShownInfoWindow() {
        return infoWindow;
    }

    /**
     * A tap on one of the map's markers: the marker-click listener goes first, and unless it
     * returns true the camera moves to the marker and its info window opens.
     */
    public void performMarkerClick(Marker marker) {
        if (!markers.contains(marker)) return;
        if (markerClickListener != null && markerClickListener.onMarkerClick(marker)) return;
        animateCamera(new CameraUpdate(marker.getPosition(), null));
        marker.showInfoWindow();
    }

    /** A tap on the open info window, if there is one. */
    public void performInfoWindowClick() {
        if (infoWindowMarker != null && infoWindowClickListener != null) {
            infoWindowClickListener.onInfoWindowClick(infoWindowMarker);
        }
    }
}
