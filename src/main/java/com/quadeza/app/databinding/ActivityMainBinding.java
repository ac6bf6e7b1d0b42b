/*
 * Holds typed references to the views of the activity_main layout, whose root is a DrawerLayout.
 * These are two tab layouts, a coordinator layout, footer views for ads and leaderboards, a
 * navigation view, a notification counter card with its text, and a toolbar. inflate creates the
 * tree and passes the root to bind. bind looks up ten views by id in a fixed order and takes the
 * drawer from the root itself. It then either returns a complete binding or throws, naming the
 * first view that was absent.
 */
package com.quadeza.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.viewbinding.ViewBinding;

import com.google.android.gms.ads.AdView;
import com.google.android.material.appbar.MaterialToolbar;
import com.google.android.material.card.MaterialCardView;
import com.google.android.material.navigation.NavigationView;
import com.google.android.material.tabs.TabLayout;
import com.quadeza.app.R;

public final class ActivityMainBinding implements ViewBinding {
  /**
   * Returned by getRoot; it is the same DrawerLayout object that activityMainDrawer holds.
   */
  @NonNull
  private final DrawerLayout rootView;

  /**
   * Found by activity_islands_tab_layout, a different id from the one behind
   * activityMainIslandsTabLayout, so the two fields hold two different TabLayout views.
   */
  @NonNull
  public final TabLayout activityIslandsTabLayout;

  @NonNull
  public final CoordinatorLayout activityMainCoordinatorLayout;

  /**
   * Not looked up by id: bind takes it from the root by cast, so it is always the root view
   * itself.
   */
  @NonNull
  public final DrawerLayout activityMainDrawer;

  @NonNull
  public final FrameLayout activityMainFooterAds;

  /**
   * bind only finds this view by id; nothing in this binding loads or configures an ad in it.
   */
  @NonNull
  public final AdView activityMainFooterBannerAd;

  @NonNull
  public final LinearLayout activityMainFooterLeaderboards;

  @NonNull
  public final TabLayout activityMainIslandsTabLayout;

  @NonNull
  public final NavigationView activityMainNavigationView;

  @NonNull
  public final MaterialCardView activityMainNotificationCounterCard;

  @NonNull
  public final TextView activityMainNotificationCounterText;

  @NonNull
  public final MaterialToolbar activityMainToolbar;

  /**
   * Private, so every instance comes from bind; the drawer arrives twice, as rootView and as
   * activityMainDrawer, and both arguments are the same object.
   */
  private ActivityMainBinding(@NonNull DrawerLayout rootView,
      @NonNull TabLayout activityIslandsTabLayout,
      @NonNull CoordinatorLayout activityMainCoordinatorLayout,
      @NonNull DrawerLayout activityMainDrawer, @NonNull FrameLayout activityMainFooterAds,
      @NonNull AdView activityMainFooterBannerAd,
      @NonNull LinearLayout activityMainFooterLeaderboards,
      @NonNull TabLayout activityMainIslandsTabLayout,
      @NonNull NavigationView activityMainNavigationView,
      @NonNull MaterialCardView activityMainNotificationCounterCard,
      @NonNull TextView activityMainNotificationCounterText,
      @NonNull MaterialToolbar activityMainToolbar) {
    this.rootView = rootView;
    this.activityIslandsTabLayout = activityIslandsTabLayout;
    this.activityMainCoordinatorLayout = activityMainCoordinatorLayout;
    this.activityMainDrawer = activityMainDrawer;
    this.activityMainFooterAds = activityMainFooterAds;
    this.activityMainFooterBannerAd = activityMainFooterBannerAd;
    this.activityMainFooterLeaderboards = activityMainFooterLeaderboards;
    this.activityMainIslandsTabLayout = activityMainIslandsTabLayout;
    this.activityMainNavigationView = activityMainNavigationView;
    this.activityMainNotificationCounterCard = activityMainNotificationCounterCard;
    this.activityMainNotificationCounterText = activityMainNotificationCounterText;
    this.activityMainToolbar = activityMainToolbar;
  }

  /**
   * Typed as DrawerLayout, so callers can open or close the drawer from the root without casting.
   */
  @Override
  @NonNull
  public DrawerLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityMainBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * parent supplies layout parameters during inflation and must be non-null when attachToParent is
   * true; the root is attached before bind runs, so it stays attached even if bind then throws.
   */
  @NonNull
  public static ActivityMainBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // false keeps the inflater from returning parent, so root is the layout's own DrawerLayout,
    // which bind casts.
    View root = inflater.inflate(R.layout.activity_main, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityMainBinding bind(@NonNull View rootView) {
    // Each lookup records its id first, so the first missing view can be named in the error.
    int id;
    // A null lookup breaks to the throw below the block; only when every lookup succeeds does the
    // return inside run.
    missingId: {
      id = pt.tetrapi.quadeza.R.id.activity_islands_tab_layout;
      TabLayout activityIslandsTabLayout = rootView.findViewById(pt.tetrapi.quadeza.R.id.activity_islands_tab_layout);
      if (activityIslandsTabLayout == null) {
        break missingId;
      }

      id = pt.tetrapi.quadeza.R.id.activity_main_coordinator_layout;
      CoordinatorLayout activityMainCoordinatorLayout = rootView.findViewById(pt.tetrapi.quadeza.R.id.activity_main_coordinator_layout);
      if (activityMainCoordinatorLayout == null) {
        break missingId;
      }

      // Needs no null check because the drawer is the root itself and cannot be missing, but the
      // cast throws ClassCastException if the layout root is not a DrawerLayout. It runs after the
      // first two lookups, so a missing tab layout or coordinator is reported before a wrong root
      // type.
      DrawerLayout activityMainDrawer = (DrawerLayout) rootView;

      id = R.id.activity_main_footer_ads;
      FrameLayout activityMainFooterAds = rootView.findViewById(R.id.activity_main_footer_ads);
      if (activityMainFooterAds == null) {
        break missingId;
      }

      id = pt.tetrapi.quadeza.R.id.activity_main_footer_banner_ad;
      AdView activityMainFooterBannerAd = rootView.findViewById(pt.tetrapi.quadeza.R.id.activity_main_footer_banner_ad);
      if (activityMainFooterBannerAd == null) {
        break missingId;
      }

      id = pt.tetrapi.quadeza.R.id.activity_main_footer_leaderboards;
      LinearLayout activityMainFooterLeaderboards = rootView.findViewById(pt.tetrapi.quadeza.R.id.activity_main_footer_leaderboards);
      if (activityMainFooterLeaderboards == null) {
        break missingId;
      }

      id = pt.tetrapi.quadeza.R.id.activity_main_islands_tab_layout;
      TabLayout activityMainIslandsTabLayout = rootView.findViewById(pt.tetrapi.quadeza.R.id.activity_main_islands_tab_layout);
      if (activityMainIslandsTabLayout == null) {
        break missingId;
      }

      id = pt.tetrapi.quadeza.R.id.activity_main_navigation_view;
      NavigationView activityMainNavigationView = rootView.findViewById(pt.tetrapi.quadeza.R.id.activity_main_navigation_view);
      if (activityMainNavigationView == null) {
        break missingId;
      }

      id = pt.tetrapi.quadeza.R.id.activity_main_notification_counter_card;
      MaterialCardView activityMainNotificationCounterCard = rootView.findViewById(pt.tetrapi.quadeza.R.id.activity_main_notification_counter_card);
      if (activityMainNotificationCounterCard == null) {
        break missingId;
      }

      id = pt.tetrapi.quadeza.R.id.activity_main_notification_counter_text;
      TextView activityMainNotificationCounterText = rootView.findViewById(pt.tetrapi.quadeza.R.id.activity_main_notification_counter_text);
      if (activityMainNotificationCounterText == null) {
        break missingId;
      }

      id = pt.tetrapi.quadeza.R.id.activity_main_toolbar;
      MaterialToolbar activityMainToolbar = rootView.findViewById(pt.tetrapi.quadeza.R.id.activity_main_toolbar);
      if (activityMainToolbar == null) {
        break missingId;
      }

      // Reached only when all ten lookups succeed; the root is cast again for rootView, giving the
      // same object already passed as activityMainDrawer.
      return new ActivityMainBinding((DrawerLayout) rootView, activityIslandsTabLayout,
          activityMainCoordinatorLayout, activityMainDrawer, activityMainFooterAds,
          activityMainFooterBannerAd, activityMainFooterLeaderboards, activityMainIslandsTabLayout,
          activityMainNavigationView, activityMainNotificationCounterCard,
          activityMainNotificationCounterText, activityMainToolbar);
    }
    // Example: if only the toolbar, the last lookup, is absent, the nine earlier lookups succeed
    // and id holds activity_main_toolbar, so the message names it; the drawer can never be the id
    // reported here.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
