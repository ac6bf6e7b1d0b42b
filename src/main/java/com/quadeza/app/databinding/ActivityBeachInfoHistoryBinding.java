/*
 * Binds the beach info history layout: a RelativeLayout root with a ViewFlipper, a RecyclerView, a
 * toolbar, an ad footer and two nested layouts, all exposed as typed fields. The two nested
 * layouts are held as their own bindings, LayoutCollectionEmptyBinding and
 * LayoutCollectionErrorBinding, not as raw views. bind creates them from the views it finds under
 * their ids. inflate hands the new root to bind, which checks eight ids in a fixed order. It
 * either returns a complete binding or throws, naming the first id it could not find.
 */
package com.quadeza.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ViewFlipper;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.google.android.gms.ads.AdView;
import com.google.android.material.appbar.MaterialToolbar;
import com.quadeza.app.R;

public final class ActivityBeachInfoHistoryBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  /**
   * Held as a nested binding, not a View. It comes from LayoutCollectionEmptyBinding.bind on the
   * view found under its id.
   */
  @NonNull
  public final LayoutCollectionEmptyBinding activityBeachInfoHistoryEmptyView;

  /**
   * Nested binding built in the same way, through LayoutCollectionErrorBinding.bind.
   */
  @NonNull
  public final LayoutCollectionErrorBinding activityBeachInfoHistoryErrorView;

  @NonNull
  public final FrameLayout activityBeachInfoHistoryFooterAds;

  @NonNull
  public final AdView activityBeachInfoHistoryFooterBannerAd;

  @NonNull
  public final LinearLayout activityBeachInfoHistoryFooterLeaderboards;

  @NonNull
  public final RecyclerView activityBeachInfoHistoryList;

  @NonNull
  public final MaterialToolbar activityBeachInfoHistoryToolbar;

  @NonNull
  public final ViewFlipper activityBeachInfoHistoryViewFlipper;

  /**
   * Private, so the only way to get an instance is through bind. bind passes the nested bindings
   * here, not the raw views.
   */
  private ActivityBeachInfoHistoryBinding(@NonNull RelativeLayout rootView,
      @NonNull LayoutCollectionEmptyBinding activityBeachInfoHistoryEmptyView,
      @NonNull LayoutCollectionErrorBinding activityBeachInfoHistoryErrorView,
      @NonNull FrameLayout activityBeachInfoHistoryFooterAds,
      @NonNull AdView activityBeachInfoHistoryFooterBannerAd,
      @NonNull LinearLayout activityBeachInfoHistoryFooterLeaderboards,
      @NonNull RecyclerView activityBeachInfoHistoryList,
      @NonNull MaterialToolbar activityBeachInfoHistoryToolbar,
      @NonNull ViewFlipper activityBeachInfoHistoryViewFlipper) {
    this.rootView = rootView;
    this.activityBeachInfoHistoryEmptyView = activityBeachInfoHistoryEmptyView;
    this.activityBeachInfoHistoryErrorView = activityBeachInfoHistoryErrorView;
    this.activityBeachInfoHistoryFooterAds = activityBeachInfoHistoryFooterAds;
    this.activityBeachInfoHistoryFooterBannerAd = activityBeachInfoHistoryFooterBannerAd;
    this.activityBeachInfoHistoryFooterLeaderboards = activityBeachInfoHistoryFooterLeaderboards;
    this.activityBeachInfoHistoryList = activityBeachInfoHistoryList;
    this.activityBeachInfoHistoryToolbar = activityBeachInfoHistoryToolbar;
    this.activityBeachInfoHistoryViewFlipper = activityBeachInfoHistoryViewFlipper;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityBeachInfoHistoryBinding inflate(@NonNull LayoutInflater inflater) {
    // Passes no parent, so the root is neither given parent layout params nor attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityBeachInfoHistoryBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot stays false so the returned view is this layout's root, as bind needs. The
    // parent is used only for layout params, so attachToParent true requires a non-null parent.
    View root = inflater.inflate(R.layout.activity_beach_info_history, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityBeachInfoHistoryBinding bind(@NonNull View rootView) {
    // On a missing view, id holds that view's id when leaving the block.
    int id;
    // Lookups run in field order. A break skips every later lookup, so a layout missing both the
    // toolbar and the list reports only the list's id.
    missingId: {
      id = R.id.activity_beach_info_history_empty_view;
      // Found as a plain View because it is handed to LayoutCollectionEmptyBinding.bind rather
      // than stored directly.
      View activityBeachInfoHistoryEmptyView = rootView.findViewById(id);
      if (activityBeachInfoHistoryEmptyView == null) {
        break missingId;
      }
      // The nested bind runs at once, before the error view or any later id is looked up. Anything
      // that bind does with the view happens at this point in the sequence.
      LayoutCollectionEmptyBinding binding_activityBeachInfoHistoryEmptyView = LayoutCollectionEmptyBinding.bind(activityBeachInfoHistoryEmptyView);

      id = R.id.activity_beach_info_history_error_view;
      // Same pattern as the empty view: null check first, then nested bind.
      View activityBeachInfoHistoryErrorView = rootView.findViewById(id);
      if (activityBeachInfoHistoryErrorView == null) {
        break missingId;
      }
      LayoutCollectionErrorBinding binding_activityBeachInfoHistoryErrorView = LayoutCollectionErrorBinding.bind(activityBeachInfoHistoryErrorView);

      // From here on, each view is stored directly with its concrete type, and no nested binding
      // is involved.
      id = R.id.activity_beach_info_history_footer_ads;
      FrameLayout activityBeachInfoHistoryFooterAds = rootView.findViewById(id);
      if (activityBeachInfoHistoryFooterAds == null) {
        break missingId;
      }

      id = pt.tetrapi.quadeza.R.id.activity_beach_info_history_footer_banner_ad;
      AdView activityBeachInfoHistoryFooterBannerAd = rootView.findViewById(id);
      if (activityBeachInfoHistoryFooterBannerAd == null) {
        break missingId;
      }

      id = pt.tetrapi.quadeza.R.id.activity_beach_info_history_footer_leaderboards;
      LinearLayout activityBeachInfoHistoryFooterLeaderboards = rootView.findViewById(id);
      if (activityBeachInfoHistoryFooterLeaderboards == null) {
        break missingId;
      }

      id = pt.tetrapi.quadeza.R.id.activity_beach_info_history_list;
      RecyclerView activityBeachInfoHistoryList = rootView.findViewById(id);
      if (activityBeachInfoHistoryList == null) {
        break missingId;
      }

      id = pt.tetrapi.quadeza.R.id.activity_beach_info_history_toolbar;
      MaterialToolbar activityBeachInfoHistoryToolbar = rootView.findViewById(id);
      if (activityBeachInfoHistoryToolbar == null) {
        break missingId;
      }

      id = pt.tetrapi.quadeza.R.id.activity_beach_info_history_view_flipper;
      ViewFlipper activityBeachInfoHistoryViewFlipper = rootView.findViewById(id);
      if (activityBeachInfoHistoryViewFlipper == null) {
        break missingId;
      }

      // Casts the root to RelativeLayout, so bind must be given this layout's root. Arguments
      // follow the constructor's order.
      return new ActivityBeachInfoHistoryBinding((RelativeLayout) rootView,
          binding_activityBeachInfoHistoryEmptyView, binding_activityBeachInfoHistoryErrorView,
          activityBeachInfoHistoryFooterAds, activityBeachInfoHistoryFooterBannerAd,
          activityBeachInfoHistoryFooterLeaderboards, activityBeachInfoHistoryList,
          activityBeachInfoHistoryToolbar, activityBeachInfoHistoryViewFlipper);
    }
    // Reached only after a break. id then names the missing view, and getResourceName turns it
    // into its full resource name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
