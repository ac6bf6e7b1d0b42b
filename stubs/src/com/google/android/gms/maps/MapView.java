/* Stand-in for Google Maps' MapView (the maps renderer in Google Play services cannot be had
 * here): an empty FrameLayout holding one GoogleMap. The map exists from onCreate until
 * onDestroy; getMapAsync hands it over from the main looper once it exists. */
package com.google.android.gms.maps;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.widget.FrameLayout;
import java.util.ArrayList;
import java.util.List;

public class MapView extends FrameLayout {
    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private final List<OnMapReadyCallback> waiting = new ArrayList<>();
    private GoogleMap map;

    public MapView(Context context) {
        super(context);
    }

    public MapView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /** Callbacks asked for before onCreate wait for it. */
    public void getMapAsync(OnMapReadyCallback callback) {
        waiting.add(callback);
        if (map != null) deliver();
    }

    private void deliver() {
        for (OnMapReadyCallback callback : waiting) {
            GoogleMap ready = map;
            mainHandler.post(() -> {
                // Not handed over if the view was destroyed in the meantime.
                if (map == ready) callback.onMapReady(ready);
            });
        }
        waiting.clear();
    }

    public void onCreate(Bundle savedInstanceState) {
        if (map == null) map = new GoogleMap();
        deliver();
    }

    public void onDestroy() {
        map = null;
        waiting.clear();
    }

    // Nothing is drawn, loaded or cached, so these steps of the lifecycle have no work to do.

    public void onStart() {
    }

    public void onResume() {
    }

    public void onPause() {
    }

    public void onStop() {
    }

    public void onLowMemory() {
    }

    public void onSaveInstanceState(Bundle outState) {
    }
}
