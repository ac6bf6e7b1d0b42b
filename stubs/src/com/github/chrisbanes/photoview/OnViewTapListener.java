/* Stand-in for PhotoView's OnViewTapListener (the library cannot be had here): told where a
 * PhotoView was tapped, in the view's own coordinates. */
package com.github.chrisbanes.photoview;

import android.view.View;

public interface OnViewTapListener {
    void onViewTap(View view, float x, float y);
}
