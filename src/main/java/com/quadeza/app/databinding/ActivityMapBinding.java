/*
 * Holds typed references to the activity_map layout under a LinearLayout root: a container
 * FrameLayout, a footer ad FrameLayout, a banner AdView, a leaderboard row, a tab layout and a
 * toolbar. inflate builds the tree and passes its root to bind, which finds the six views in
 * order. bind either returns a complete binding or throws, naming the first view that was absent.
 */
package com.quadeza.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.google.android.gms.ads.AdView;
import com.google.android.material.appbar.MaterialToolbar;
import com.google.android.material.tabs.TabLayout;
import com.quadeza.app.R;

/**
 * All public fields are final and set only by the private constructor, so a binding keeps
 * referring to the views of the tree it was bound to.
 */
public final class ActivityMapBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * Exposed as a plain FrameLayout; nothing it holds is reachable through this binding's fields.
   */
  @NonNull
  public final FrameLayout activityMapContainer;

  @NonNull
  public final FrameLayout activityMapFooterAds;

  /**
   * bind only finds this view by id; this binding does nothing to load an ad into it.
   */
  @NonNull
  public final AdView activityMapFooterBannerAd;

  @NonNull
  public final LinearLayout activityMapFooterLeaderboards;

  @NonNull
  public final TabLayout activityMapTabLayout;

  @NonNull
  public final MaterialToolbar activityMapToolbar;

  /**
   * Private so that only bind, after checking each view for null, can create a binding.
   */
  private ActivityMapBinding(@NonNull LinearLayout rootView,
      @NonNull FrameLayout activityMapContainer, @NonNull FrameLayout activityMapFooterAds,
      @NonNull AdView activityMapFooterBannerAd,
      @NonNull LinearLayout activityMapFooterLeaderboards, @NonNull TabLayout activityMapTabLayout,
      @NonNull MaterialToolbar activityMapToolbar) {
    this.rootView = rootView;
    this.activityMapContainer = activityMapContainer;
    this.activityMapFooterAds = activityMapFooterAds;
    this.activityMapFooterBannerAd = activityMapFooterBannerAd;
    this.activityMapFooterLeaderboards = activityMapFooterLeaderboards;
    this.activityMapTabLayout = activityMapTabLayout;
    this.activityMapToolbar = activityMapToolbar;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityMapBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * parent must be non-null when attachToParent is true, since addView is then called on it; when
   * given, it also supplies layout parameters during inflation.
   */
  @NonNull
  public static ActivityMapBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // false makes the inflater return the layout's own root rather than parent, which is the view
    // bind needs to cast and search.
    View root = inflater.inflate(R.layout.activity_map, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityMapBinding bind(@NonNull View rootView) {
    // Each lookup records its id first, so the first missing view can be named in the error.
    int id;
    // Each failed lookup breaks out of this block to the throw; falling through to the return
    // inside means all six views were found.
    missingId: {
      // findViewById searches the root and its descendants; a view with this id but of another
      // class fails with ClassCastException here rather than being reported missing.
      id = R.id.activity_map_container;
      FrameLayout activityMapContainer = rootView.findViewById(R.id.activity_map_container);
      if (activityMapContainer == null) {
        break missingId;
      }

      id = R.id.activity_map_footer_ads;
      FrameLayout activityMapFooterAds = rootView.findViewById(R.id.activity_map_footer_ads);
      if (activityMapFooterAds == null) {
        break missingId;
      }

      id = pt.tetrapi.quadeza.R.id.activity_map_footer_banner_ad;
      AdView activityMapFooterBannerAd = rootView.findViewById(pt.tetrapi.quadeza.R.id.activity_map_footer_banner_ad);
      if (activityMapFooterBannerAd == null) {
        break missingId;
      }

      id = pt.tetrapi.quadeza.R.id.activity_map_footer_leaderboards;
      LinearLayout activityMapFooterLeaderboards = rootView.findViewById(pt.tetrapi.quadeza.R.id.activity_map_footer_leaderboards);
      if (activityMapFooterLeaderboards == null) {
        break missingId;
      }

      id = pt.tetrapi.quadeza.R.id.activity_map_tab_layout;
      TabLayout activityMapTabLayout = rootView.findViewById(pt.tetrapi.quadeza.R.id.activity_map_tab_layout);
      if (activityMapTabLayout == null) {
        break missingId;
      }

      id = pt.tetrapi.quadeza.R.id.activity_map_toolbar;
      MaterialToolbar activityMapToolbar = rootView.findViewById(pt.tetrapi.quadeza.R.id.activity_map_toolbar);
      if (activityMapToolbar == null) {
        break missingId;
      }

      // The root type is checked only by this cast, so a non-LinearLayout root throws
      // ClassCastException after all six lookups have passed.
      return new ActivityMapBinding((LinearLayout) rootView, activityMapContainer,
          activityMapFooterAds, activityMapFooterBannerAd, activityMapFooterLeaderboards,
          activityMapTabLayout, activityMapToolbar);
    }
    // Example: with the container and footer ads present but no activity_map_footer_banner_ad, id
    // holds the banner's id at the break, so the message names it and the leaderboard, tab and
    // toolbar lookups never run.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
