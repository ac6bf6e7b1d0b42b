/* Stand-in for PhotoView (the library cannot be had here): a plain ImageView, without pinch
 * zoom, that reports taps to its OnViewTapListener. A touch that goes down and up without
 * moving past the touch slop is a tap; performClick (e.g. from accessibility or a test) is a
 * tap at the centre of the view. */
package com.github.chrisbanes.photoview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.ViewConfiguration;
import android.widget.ImageView;

public class PhotoView extends ImageView {
    private OnViewTapListener viewTapListener;
    private boolean tapPossible;
    private float downX;
    private float downY;
    private float tapX = Float.NaN;
    private float tapY = Float.NaN;

    public PhotoView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setOnViewTapListener(OnViewTapListener listener) {
        viewTapListener = listener;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (viewTapListener == null) return super.onTouchEvent(event);
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                tapPossible = true;
                downX = event.getX();
                downY = event.getY();
                break;
            case MotionEvent.ACTION_MOVE:
                int slop = ViewConfiguration.get(getContext()).getScaledTouchSlop();
                if (Math.hypot(event.getX() - downX, event.getY() - downY) > slop) {
                    tapPossible = false;
                }
                break;
            case MotionEvent.ACTION_UP:
                if (tapPossible) {
                    tapX = event.getX();
                    tapY = event.getY();
                    performClick();
                }
                tapPossible = false;
                break;
            case MotionEvent.ACTION_CANCEL:
                tapPossible = false;
                break;
            default:
                break;
        }
        return true;
    }

    @Override
    public boolean performClick() {
        boolean handled = super.performClick();
        float x = Float.isNaN(tapX) ? getWidth() / 2f : tapX;
        float y = Float.isNaN(tapY) ? getHeight() / 2f : tapY;
        tapX = Float.NaN;
        tapY = Float.NaN;
        if (viewTapListener != null) {
            viewTapListener.onViewTap(this, x, y);
            handled = true;
        }
        return handled;
    }
}
