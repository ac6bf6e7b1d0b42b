/*
 * Binds the contents layout of a map info window: a header, an image and its card, a name text,
 * and groups for curling, sky and temperature. inflate builds the tree, and bind checks all eleven
 * child views by ID in a fixed order, throwing on the first missing one. Otherwise the private
 * constructor stores them under a LinearLayout root, so every field is non-null once an instance
 * exists.
 */
package com.quadeza.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.google.android.material.card.MaterialCardView;
import com.quadeza.app.R;

public final class LayoutActivityMapInfoWindowContentsBinding implements ViewBinding {
  /**
   * Root returned by getRoot; bind fails with a ClassCastException if the inflated root is not a
   * LinearLayout.
   */
  @NonNull
  private final LinearLayout rootView;

  /**
   * Only the header container is bound; any views inside it are not given fields here.
   */
  @NonNull
  public final RelativeLayout activityMapInfoWindowHeader;

  /**
   * Curling has a text, a container and an image as separate required fields. Sky has a text and
   * an image but no container, and temperature has a text and a container but no image.
   */
  @NonNull
  public final TextView layoutActivityMapInfoWindowCurling;

  @NonNull
  public final LinearLayout layoutActivityMapInfoWindowCurlingContainer;

  @NonNull
  public final ImageView layoutActivityMapInfoWindowCurlingImage;

  /**
   * The image and its MaterialCardView are bound as separate fields, and both must be present.
   */
  @NonNull
  public final ImageView layoutActivityMapInfoWindowImage;

  @NonNull
  public final MaterialCardView layoutActivityMapInfoWindowImageCard;

  @NonNull
  public final TextView layoutActivityMapInfoWindowName;

  @NonNull
  public final TextView layoutActivityMapInfoWindowSky;

  @NonNull
  public final ImageView layoutActivityMapInfoWindowSkyImage;

  @NonNull
  public final TextView layoutActivityMapInfoWindowTemperature;

  @NonNull
  public final LinearLayout layoutActivityMapInfoWindowTemperatureContainer;

  /**
   * Private, so bind is the only way to build an instance; each argument has already passed its
   * null check.
   */
  private LayoutActivityMapInfoWindowContentsBinding(@NonNull LinearLayout rootView,
      @NonNull RelativeLayout activityMapInfoWindowHeader,
      @NonNull TextView layoutActivityMapInfoWindowCurling,
      @NonNull LinearLayout layoutActivityMapInfoWindowCurlingContainer,
      @NonNull ImageView layoutActivityMapInfoWindowCurlingImage,
      @NonNull ImageView layoutActivityMapInfoWindowImage,
      @NonNull MaterialCardView layoutActivityMapInfoWindowImageCard,
      @NonNull TextView layoutActivityMapInfoWindowName,
      @NonNull TextView layoutActivityMapInfoWindowSky,
      @NonNull ImageView layoutActivityMapInfoWindowSkyImage,
      @NonNull TextView layoutActivityMapInfoWindowTemperature,
      @NonNull LinearLayout layoutActivityMapInfoWindowTemperatureContainer) {
    this.rootView = rootView;
    this.activityMapInfoWindowHeader = activityMapInfoWindowHeader;
    this.layoutActivityMapInfoWindowCurling = layoutActivityMapInfoWindowCurling;
    this.layoutActivityMapInfoWindowCurlingContainer = layoutActivityMapInfoWindowCurlingContainer;
    this.layoutActivityMapInfoWindowCurlingImage = layoutActivityMapInfoWindowCurlingImage;
    this.layoutActivityMapInfoWindowImage = layoutActivityMapInfoWindowImage;
    this.layoutActivityMapInfoWindowImageCard = layoutActivityMapInfoWindowImageCard;
    this.layoutActivityMapInfoWindowName = layoutActivityMapInfoWindowName;
    this.layoutActivityMapInfoWindowSky = layoutActivityMapInfoWindowSky;
    this.layoutActivityMapInfoWindowSkyImage = layoutActivityMapInfoWindowSkyImage;
    this.layoutActivityMapInfoWindowTemperature = layoutActivityMapInfoWindowTemperature;
    this.layoutActivityMapInfoWindowTemperatureContainer = layoutActivityMapInfoWindowTemperatureContainer;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutActivityMapInfoWindowContentsBinding inflate(
      @NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the root is left unattached and gets no layout parameters from a
    // container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutActivityMapInfoWindowContentsBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // false is passed even when attaching, so the parent only supplies layout parameters here and
    // bind always receives the layout's own root.
    View root = inflater.inflate(R.layout.layout_activity_map_info_window_contents, parent, false);
    // With attachToParent true, parent must be non-null or addView throws a NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutActivityMapInfoWindowContentsBinding bind(@NonNull View rootView) {
    int id;
    // Labeled block: a null lookup breaks to the throw below, and a full pass returns from inside,
    // so code after the block runs only on failure.
    missingId: {
      // Lookups run in field order, header first and temperature container last, and id is set
      // before each one so that a break leaves it holding the failed ID.
      id = R.id.activity_map_info_window_header;
      RelativeLayout activityMapInfoWindowHeader = rootView.findViewById(id);
      if (activityMapInfoWindowHeader == null) {
        break missingId;
      }

      id = R.id.layout_activity_map_info_window_curling;
      TextView layoutActivityMapInfoWindowCurling = rootView.findViewById(id);
      if (layoutActivityMapInfoWindowCurling == null) {
        break missingId;
      }

      id = R.id.layout_activity_map_info_window_curling_container;
      LinearLayout layoutActivityMapInfoWindowCurlingContainer = rootView.findViewById(id);
      if (layoutActivityMapInfoWindowCurlingContainer == null) {
        break missingId;
      }

      id = R.id.layout_activity_map_info_window_curling_image;
      ImageView layoutActivityMapInfoWindowCurlingImage = rootView.findViewById(id);
      if (layoutActivityMapInfoWindowCurlingImage == null) {
        break missingId;
      }

      id = R.id.layout_activity_map_info_window_image;
      ImageView layoutActivityMapInfoWindowImage = rootView.findViewById(id);
      if (layoutActivityMapInfoWindowImage == null) {
        break missingId;
      }

      id = R.id.layout_activity_map_info_window_image_card;
      MaterialCardView layoutActivityMapInfoWindowImageCard = rootView.findViewById(id);
      if (layoutActivityMapInfoWindowImageCard == null) {
        break missingId;
      }

      id = R.id.layout_activity_map_info_window_name;
      TextView layoutActivityMapInfoWindowName = rootView.findViewById(id);
      if (layoutActivityMapInfoWindowName == null) {
        break missingId;
      }

      id = R.id.layout_activity_map_info_window_sky;
      TextView layoutActivityMapInfoWindowSky = rootView.findViewById(id);
      if (layoutActivityMapInfoWindowSky == null) {
        break missingId;
      }

      id = R.id.layout_activity_map_info_window_sky_image;
      ImageView layoutActivityMapInfoWindowSkyImage = rootView.findViewById(id);
      if (layoutActivityMapInfoWindowSkyImage == null) {
        break missingId;
      }

      id = R.id.layout_activity_map_info_window_temperature;
      TextView layoutActivityMapInfoWindowTemperature = rootView.findViewById(id);
      if (layoutActivityMapInfoWindowTemperature == null) {
        break missingId;
      }

      id = R.id.layout_activity_map_info_window_temperature_container;
      LinearLayout layoutActivityMapInfoWindowTemperatureContainer = rootView.findViewById(id);
      if (layoutActivityMapInfoWindowTemperatureContainer == null) {
        break missingId;
      }

      // Casting the root happens only after all eleven lookups succeed, so a wrong root type
      // surfaces as a ClassCastException rather than a missing-ID error.
      return new LayoutActivityMapInfoWindowContentsBinding((LinearLayout) rootView,
          activityMapInfoWindowHeader, layoutActivityMapInfoWindowCurling,
          layoutActivityMapInfoWindowCurlingContainer, layoutActivityMapInfoWindowCurlingImage,
          layoutActivityMapInfoWindowImage, layoutActivityMapInfoWindowImageCard,
          layoutActivityMapInfoWindowName, layoutActivityMapInfoWindowSky,
          layoutActivityMapInfoWindowSkyImage, layoutActivityMapInfoWindowTemperature,
          layoutActivityMapInfoWindowTemperatureContainer);
    }
    // Worked case: the first six lookups succeed and the name text is missing, so id still holds
    // layout_activity_map_info_window_name. getResourceName then turns it into a
    // "package:id/layout_activity_map_info_window_name" string for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
