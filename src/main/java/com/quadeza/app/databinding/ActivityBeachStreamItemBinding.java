/*
 * Gives typed access to the three child views of the activity_beach_stream_item layout: a
 * FrameLayout container, a zoomable PhotoView image and a plain ImageView. inflate creates the
 * tree and passes its root to bind, which finds the three views in order and either returns the
 * binding or throws, naming the first view that was absent.
 */
package com.quadeza.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.github.chrisbanes.photoview.PhotoView;
import com.quadeza.app.R;

public final class ActivityBeachStreamItemBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final FrameLayout activityBeachStreamContainer;

  @NonNull
  public final PhotoView activityBeachStreamImage;

  @NonNull
  public final ImageView activityBeachStreamImageGhost;

  private ActivityBeachStreamItemBinding(@NonNull RelativeLayout rootView,
      @NonNull FrameLayout activityBeachStreamContainer,
      @NonNull PhotoView activityBeachStreamImage,
      @NonNull ImageView activityBeachStreamImageGhost) {
    this.rootView = rootView;
    this.activityBeachStreamContainer = activityBeachStreamContainer;
    this.activityBeachStreamImage = activityBeachStreamImage;
    this.activityBeachStreamImageGhost = activityBeachStreamImageGhost;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityBeachStreamItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * parent only lends layout parameters during inflation; it must be non-null if attachToParent is
   * true, since addView is then called on it, and attaching happens before bind checks the views.
   */
  @NonNull
  public static ActivityBeachStreamItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.activity_beach_stream_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityBeachStreamItemBinding bind(@NonNull View rootView) {
    // Each lookup records its id first, so the first missing view can be named in the error.
    int id;
    // Any null lookup breaks to the throw after the block; the return inside runs only when the
    // container, image and ghost views were all found, checked in that order.
    missingId: {
      id = R.id.activity_beach_stream_container;
      FrameLayout activityBeachStreamContainer = rootView.findViewById(R.id.activity_beach_stream_container);
      if (activityBeachStreamContainer == null) {
        break missingId;
      }

      id = R.id.activity_beach_stream_image;
      PhotoView activityBeachStreamImage = rootView.findViewById(R.id.activity_beach_stream_image);
      if (activityBeachStreamImage == null) {
        break missingId;
      }

      id = R.id.activity_beach_stream_image_ghost;
      ImageView activityBeachStreamImageGhost = rootView.findViewById(R.id.activity_beach_stream_image_ghost);
      if (activityBeachStreamImageGhost == null) {
        break missingId;
      }

      // The root itself must be a RelativeLayout; any other root type fails here with
      // ClassCastException, after all three lookups have passed.
      return new ActivityBeachStreamItemBinding((RelativeLayout) rootView,
          activityBeachStreamContainer, activityBeachStreamImage, activityBeachStreamImageGhost);
    }
    // For example, a layout that has the container but no activity_beach_stream_image leaves id at
    // the image's id, so the message names that view and the ghost lookup never runs.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
