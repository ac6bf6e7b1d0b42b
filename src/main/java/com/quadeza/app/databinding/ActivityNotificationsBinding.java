/*
 * Binds the activity_notifications layout, a list screen with a toolbar, a filter title, a
 * ViewFlipper, a RecyclerView and an ad and leaderboards footer. It also wraps two included
 * sub-layouts, an empty state and an error state, in their own binding classes. inflate creates
 * the tree and hands the root to bind. bind checks each required view in a fixed order, builds the
 * nested bindings from the included roots, and throws NullPointerException with the resource name
 * of the first id it cannot find.
 */
package com.quadeza.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.ViewFlipper;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.google.android.gms.ads.AdView;
import com.google.android.material.appbar.MaterialToolbar;
import com.quadeza.app.R;

public final class ActivityNotificationsBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * Spelled as in the layout id it is bound from; renaming the field alone would not match the id
   * used in bind.
   */
  @NonNull
  public final TextView activityNotifiationsFilterTitle;

  /**
   * Nested binding over the included empty-state layout, built in bind from the view found under
   * the include's id.
   */
  @NonNull
  public final LayoutNotificationsEmptyBinding activityNotificationsCollectionEmpty;

  /**
   * Nested binding over the included error-state layout, built the same way as the empty-state
   * binding.
   */
  @NonNull
  public final LayoutCollectionErrorBinding activityNotificationsCollectionError;

  @NonNull
  public final FrameLayout activityNotificationsFooterAds;

  @NonNull
  public final AdView activityNotificationsFooterBannerAd;

  @NonNull
  public final LinearLayout activityNotificationsFooterLeaderboards;

  @NonNull
  public final RecyclerView activityNotificationsRecyclerView;

  @NonNull
  public final MaterialToolbar activityNotificationsToolbar;

  @NonNull
  public final ViewFlipper activityNotificationsViewFlipper;

  /**
   * Private; only bind creates instances, once every view and nested binding is resolved.
   */
  private ActivityNotificationsBinding(@NonNull LinearLayout rootView,
      @NonNull TextView activityNotifiationsFilterTitle,
      @NonNull LayoutNotificationsEmptyBinding activityNotificationsCollectionEmpty,
      @NonNull LayoutCollectionErrorBinding activityNotificationsCollectionError,
      @NonNull FrameLayout activityNotificationsFooterAds,
      @NonNull AdView activityNotificationsFooterBannerAd,
      @NonNull LinearLayout activityNotificationsFooterLeaderboards,
      @NonNull RecyclerView activityNotificationsRecyclerView,
      @NonNull MaterialToolbar activityNotificationsToolbar,
      @NonNull ViewFlipper activityNotificationsViewFlipper) {
    this.rootView = rootView;
    this.activityNotifiationsFilterTitle = activityNotifiationsFilterTitle;
    this.activityNotificationsCollectionEmpty = activityNotificationsCollectionEmpty;
    this.activityNotificationsCollectionError = activityNotificationsCollectionError;
    this.activityNotificationsFooterAds = activityNotificationsFooterAds;
    this.activityNotificationsFooterBannerAd = activityNotificationsFooterBannerAd;
    this.activityNotificationsFooterLeaderboards = activityNotificationsFooterLeaderboards;
    this.activityNotificationsRecyclerView = activityNotificationsRecyclerView;
    this.activityNotificationsToolbar = activityNotificationsToolbar;
    this.activityNotificationsViewFlipper = activityNotificationsViewFlipper;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityNotificationsBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent and no attachment; the caller decides where the root goes.
    return inflate(inflater, null, false);
  }

  /**
   * attachToParent set to true needs a non-null parent, since the addView call below would throw
   * on null.
   */
  @NonNull
  public static ActivityNotificationsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated with attachToRoot false so the returned view is the layout root. Adding it to the
    // parent is done by hand just after.
    View root = inflater.inflate(R.layout.activity_notifications, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Resolves views in declaration order. Each nested binding is built immediately after its
   * include root is found, so any failure inside the nested bind surfaces before later ids are
   * checked.
   */
  @NonNull
  public static ActivityNotificationsBinding bind(@NonNull View rootView) {
    int id;
    // id is updated before every lookup, so after a break it identifies the first view that was
    // absent, which the code after this block reports.
    missingId: {
      id = pt.tetrapi.quadeza.R.id.activity_notifiations_filter_title;
      TextView activityNotifiationsFilterTitle = rootView.findViewById(id);
      if (activityNotifiationsFilterTitle == null) {
        break missingId;
      }

      id = R.id.activity_notifications_collection_empty;
      // Looked up as a plain View because only its root is needed here; the typed children are
      // resolved by the nested binding's own bind.
      View activityNotificationsCollectionEmpty = rootView.findViewById(id);
      if (activityNotificationsCollectionEmpty == null) {
        break missingId;
      }
      // Runs only when the include root exists. Any exception thrown by the nested bind propagates
      // unchanged out of this method.
      LayoutNotificationsEmptyBinding binding_activityNotificationsCollectionEmpty = LayoutNotificationsEmptyBinding.bind(activityNotificationsCollectionEmpty);

      id = R.id.activity_notifications_collection_error;
      View activityNotificationsCollectionError = rootView.findViewById(id);
      if (activityNotificationsCollectionError == null) {
        break missingId;
      }
      LayoutCollectionErrorBinding binding_activityNotificationsCollectionError = LayoutCollectionErrorBinding.bind(activityNotificationsCollectionError);

      id = R.id.activity_notifications_footer_ads;
      FrameLayout activityNotificationsFooterAds = rootView.findViewById(id);
      if (activityNotificationsFooterAds == null) {
        break missingId;
      }

      id = pt.tetrapi.quadeza.R.id.activity_notifications_footer_banner_ad;
      AdView activityNotificationsFooterBannerAd = rootView.findViewById(id);
      if (activityNotificationsFooterBannerAd == null) {
        break missingId;
      }

      id = pt.tetrapi.quadeza.R.id.activity_notifications_footer_leaderboards;
      LinearLayout activityNotificationsFooterLeaderboards = rootView.findViewById(id);
      if (activityNotificationsFooterLeaderboards == null) {
        break missingId;
      }

      id = pt.tetrapi.quadeza.R.id.activity_notifications_recycler_view;
      RecyclerView activityNotificationsRecyclerView = rootView.findViewById(id);
      if (activityNotificationsRecyclerView == null) {
        break missingId;
      }

      id = pt.tetrapi.quadeza.R.id.activity_notifications_toolbar;
      MaterialToolbar activityNotificationsToolbar = rootView.findViewById(id);
      if (activityNotificationsToolbar == null) {
        break missingId;
      }

      id = pt.tetrapi.quadeza.R.id.activity_notifications_view_flipper;
      ViewFlipper activityNotificationsViewFlipper = rootView.findViewById(id);
      if (activityNotificationsViewFlipper == null) {
        break missingId;
      }

      // All nine lookups succeeded. The cast requires the layout root to be a LinearLayout, or a
      // ClassCastException is thrown.
      return new ActivityNotificationsBinding((LinearLayout) rootView,
          activityNotifiationsFilterTitle, binding_activityNotificationsCollectionEmpty,
          binding_activityNotificationsCollectionError, activityNotificationsFooterAds,
          activityNotificationsFooterBannerAd, activityNotificationsFooterLeaderboards,
          activityNotificationsRecyclerView, activityNotificationsToolbar,
          activityNotificationsViewFlipper);
    }
    // Converts the failing numeric id into its package:type/entry resource name so the exception
    // message says which view is missing.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
