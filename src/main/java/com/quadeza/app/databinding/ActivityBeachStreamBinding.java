/*
 * Holds typed references to the views of the activity_beach_stream layout, so callers reach each
 * view without their own lookups. A binding comes into being only through inflate, which creates
 * the view tree and hands its root to bind, or through bind called directly on a tree that already
 * exists, because the constructor is private. bind looks up seventeen child views in a fixed
 * order. It either returns a binding with all of them set or throws, naming the first view that
 * was absent. An instance stores only the references it was given and keeps no other state.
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
import androidx.viewpager2.widget.ViewPager2;

import com.google.android.material.card.MaterialCardView;
import com.quadeza.app.R;

/**
 * Every public field is final and set once in the constructor, so a binding always points at the
 * view objects found when it was bound; getting references to a new view tree means calling bind
 * or inflate again.
 */
public final class ActivityBeachStreamBinding implements ViewBinding {
  /**
   * The root passed to bind, already cast to RelativeLayout; getRoot hands it out so the caller
   * can attach it or set it as content.
   */
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ImageView activityBeachStreamBack;

  @NonNull
  public final MaterialCardView activityBeachStreamBackCard;

  @NonNull
  public final TextView activityBeachStreamCount;

  @NonNull
  public final TextView activityBeachStreamCurling;

  @NonNull
  public final LinearLayout activityBeachStreamCurlingContainer;

  @NonNull
  public final LinearLayout activityBeachStreamFooter;

  @NonNull
  public final TextView activityBeachStreamHumidity;

  @NonNull
  public final LinearLayout activityBeachStreamInfo;

  @NonNull
  public final TextView activityBeachStreamIsland;

  @NonNull
  public final TextView activityBeachStreamPrecipitation;

  @NonNull
  public final TextView activityBeachStreamPressure;

  @NonNull
  public final TextView activityBeachStreamSky;

  @NonNull
  public final ImageView activityBeachStreamSkyImage;

  @NonNull
  public final TextView activityBeachStreamTemperature;

  @NonNull
  public final TextView activityBeachStreamTitle;

  @NonNull
  public final ViewPager2 activityBeachStreamViewPager;

  @NonNull
  public final TextView activityBeachStreamWind;

  /**
   * Private so that instances come only from bind, which has already checked every argument for
   * null; arguments are stored in parameter order with no further checks.
   */
  private ActivityBeachStreamBinding(@NonNull RelativeLayout rootView,
      @NonNull ImageView activityBeachStreamBack,
      @NonNull MaterialCardView activityBeachStreamBackCard,
      @NonNull TextView activityBeachStreamCount, @NonNull TextView activityBeachStreamCurling,
      @NonNull LinearLayout activityBeachStreamCurlingContainer,
      @NonNull LinearLayout activityBeachStreamFooter,
      @NonNull TextView activityBeachStreamHumidity, @NonNull LinearLayout activityBeachStreamInfo,
      @NonNull TextView activityBeachStreamIsland,
      @NonNull TextView activityBeachStreamPrecipitation,
      @NonNull TextView activityBeachStreamPressure, @NonNull TextView activityBeachStreamSky,
      @NonNull ImageView activityBeachStreamSkyImage,
      @NonNull TextView activityBeachStreamTemperature, @NonNull TextView activityBeachStreamTitle,
      @NonNull ViewPager2 activityBeachStreamViewPager, @NonNull TextView activityBeachStreamWind) {
    this.rootView = rootView;
    this.activityBeachStreamBack = activityBeachStreamBack;
    this.activityBeachStreamBackCard = activityBeachStreamBackCard;
    this.activityBeachStreamCount = activityBeachStreamCount;
    this.activityBeachStreamCurling = activityBeachStreamCurling;
    this.activityBeachStreamCurlingContainer = activityBeachStreamCurlingContainer;
    this.activityBeachStreamFooter = activityBeachStreamFooter;
    this.activityBeachStreamHumidity = activityBeachStreamHumidity;
    this.activityBeachStreamInfo = activityBeachStreamInfo;
    this.activityBeachStreamIsland = activityBeachStreamIsland;
    this.activityBeachStreamPrecipitation = activityBeachStreamPrecipitation;
    this.activityBeachStreamPressure = activityBeachStreamPressure;
    this.activityBeachStreamSky = activityBeachStreamSky;
    this.activityBeachStreamSkyImage = activityBeachStreamSkyImage;
    this.activityBeachStreamTemperature = activityBeachStreamTemperature;
    this.activityBeachStreamTitle = activityBeachStreamTitle;
    this.activityBeachStreamViewPager = activityBeachStreamViewPager;
    this.activityBeachStreamWind = activityBeachStreamWind;
  }

  /**
   * Returns the same root on every call, typed as RelativeLayout rather than the plain View that
   * the ViewBinding interface declares.
   */
  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates with no parent, so the root gets no layout parameters from a parent and stays
   * unattached; the caller must add it to a hierarchy itself.
   */
  @NonNull
  public static ActivityBeachStreamBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * When parent is given, it lends layout parameters during inflation; parent must be non-null
   * whenever attachToParent is true, because addView is then called on it.
   */
  @NonNull
  public static ActivityBeachStreamBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // false is passed even when attaching, because with true the inflater would return the parent
    // instead of the layout root; the explicit addView below keeps root pointing at the view that
    // bind expects.
    View root = inflater.inflate(R.layout.activity_beach_stream, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    // If the layout lacks a required view, bind throws here, and by then the root may already have
    // been added to parent.
    return bind(root);
  }

  /**
   * Works on any view tree, inflated here or elsewhere, as long as its root is a RelativeLayout
   * and every required id appears somewhere in it; a root of another type fails with
   * ClassCastException only at the final constructor call, after all lookups have passed.
   */
  @NonNull
  public static ActivityBeachStreamBinding bind(@NonNull View rootView) {
    // Each lookup records its id first, so the first missing view can be named in the error.
    int id;
    // The labelled block acts as a single exit for failure: any null lookup breaks out past the
    // return, so control reaches the code after the block only when some view was missing.
    missingId: {
      id = R.id.activity_beach_stream_back;
      // findViewById searches the root and all of its descendants and returns the first match in
      // the tree; the result is assigned straight into the declared widget type, so a view with
      // this id but a different class fails with ClassCastException instead of being reported
      // missing.
      ImageView activityBeachStreamBack = rootView.findViewById(R.id.activity_beach_stream_back);
      if (activityBeachStreamBack == null) {
        break missingId;
      }

      id = pt.tetrapi.quadeza.R.id.activity_beach_stream_back_card;
      MaterialCardView activityBeachStreamBackCard = rootView.findViewById(pt.tetrapi.quadeza.R.id.activity_beach_stream_back_card);
      if (activityBeachStreamBackCard == null) {
        break missingId;
      }

      id = R.id.activity_beach_stream_count;
      TextView activityBeachStreamCount = rootView.findViewById(R.id.activity_beach_stream_count);
      if (activityBeachStreamCount == null) {
        break missingId;
      }

      id = pt.tetrapi.quadeza.R.id.activity_beach_stream_curling;
      TextView activityBeachStreamCurling = rootView.findViewById(pt.tetrapi.quadeza.R.id.activity_beach_stream_curling);
      if (activityBeachStreamCurling == null) {
        break missingId;
      }

      id = pt.tetrapi.quadeza.R.id.activity_beach_stream_curling_container;
      LinearLayout activityBeachStreamCurlingContainer = rootView.findViewById(pt.tetrapi.quadeza.R.id.activity_beach_stream_curling_container);
      if (activityBeachStreamCurlingContainer == null) {
        break missingId;
      }

      id = pt.tetrapi.quadeza.R.id.activity_beach_stream_footer;
      LinearLayout activityBeachStreamFooter = rootView.findViewById(pt.tetrapi.quadeza.R.id.activity_beach_stream_footer);
      if (activityBeachStreamFooter == null) {
        break missingId;
      }

      id = pt.tetrapi.quadeza.R.id.activity_beach_stream_humidity;
      TextView activityBeachStreamHumidity = rootView.findViewById(pt.tetrapi.quadeza.R.id.activity_beach_stream_humidity);
      if (activityBeachStreamHumidity == null) {
        break missingId;
      }

      id = pt.tetrapi.quadeza.R.id.activity_beach_stream_info;
      LinearLayout activityBeachStreamInfo = rootView.findViewById(pt.tetrapi.quadeza.R.id.activity_beach_stream_info);
      if (activityBeachStreamInfo == null) {
        break missingId;
      }

      id = pt.tetrapi.quadeza.R.id.activity_beach_stream_island;
      TextView activityBeachStreamIsland = rootView.findViewById(pt.tetrapi.quadeza.R.id.activity_beach_stream_island);
      if (activityBeachStreamIsland == null) {
        break missingId;
      }

      id = pt.tetrapi.quadeza.R.id.activity_beach_stream_precipitation;
      TextView activityBeachStreamPrecipitation = rootView.findViewById(pt.tetrapi.quadeza.R.id.activity_beach_stream_precipitation);
      if (activityBeachStreamPrecipitation == null) {
        break missingId;
      }

      id = pt.tetrapi.quadeza.R.id.activity_beach_stream_pressure;
      TextView activityBeachStreamPressure = rootView.findViewById(pt.tetrapi.quadeza.R.id.activity_beach_stream_pressure);
      if (activityBeachStreamPressure == null) {
        break missingId;
      }

      id = pt.tetrapi.quadeza.R.id.activity_beach_stream_sky;
      TextView activityBeachStreamSky = rootView.findViewById(pt.tetrapi.quadeza.R.id.activity_beach_stream_sky);
      if (activityBeachStreamSky == null) {
        break missingId;
      }

      id = pt.tetrapi.quadeza.R.id.activity_beach_stream_sky_image;
      ImageView activityBeachStreamSkyImage = rootView.findViewById(pt.tetrapi.quadeza.R.id.activity_beach_stream_sky_image);
      if (activityBeachStreamSkyImage == null) {
        break missingId;
      }

      id = pt.tetrapi.quadeza.R.id.activity_beach_stream_temperature;
      TextView activityBeachStreamTemperature = rootView.findViewById(pt.tetrapi.quadeza.R.id.activity_beach_stream_temperature);
      if (activityBeachStreamTemperature == null) {
        break missingId;
      }

      id = pt.tetrapi.quadeza.R.id.activity_beach_stream_title;
      TextView activityBeachStreamTitle = rootView.findViewById(pt.tetrapi.quadeza.R.id.activity_beach_stream_title);
      if (activityBeachStreamTitle == null) {
        break missingId;
      }

      id = pt.tetrapi.quadeza.R.id.activity_beach_stream_view_pager;
      ViewPager2 activityBeachStreamViewPager = rootView.findViewById(pt.tetrapi.quadeza.R.id.activity_beach_stream_view_pager);
      if (activityBeachStreamViewPager == null) {
        break missingId;
      }

      id = pt.tetrapi.quadeza.R.id.activity_beach_stream_wind;
      TextView activityBeachStreamWind = rootView.findViewById(pt.tetrapi.quadeza.R.id.activity_beach_stream_wind);
      if (activityBeachStreamWind == null) {
        break missingId;
      }

      // Reached only after all seventeen lookups returned non-null; the root's RelativeLayout type
      // is first checked here, by the cast.
      return new ActivityBeachStreamBinding((RelativeLayout) rootView, activityBeachStreamBack,
          activityBeachStreamBackCard, activityBeachStreamCount, activityBeachStreamCurling,
          activityBeachStreamCurlingContainer, activityBeachStreamFooter,
          activityBeachStreamHumidity, activityBeachStreamInfo, activityBeachStreamIsland,
          activityBeachStreamPrecipitation, activityBeachStreamPressure, activityBeachStreamSky,
          activityBeachStreamSkyImage, activityBeachStreamTemperature, activityBeachStreamTitle,
          activityBeachStreamViewPager, activityBeachStreamWind);
    }
    // Worked example: if the back view and its card are found but activity_beach_stream_count is
    // not, id still holds the count id at the break, so the message names that id in the
    // package:type/entry form that getResourceName returns. Lookups after the failing one never
    // run, so only the first absent view is reported.
    String missingId = rootView.getResources().getResourceName(id);
    // Throwing instead of returning null means callers of bind and inflate never receive a binding
    // with an empty field.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
