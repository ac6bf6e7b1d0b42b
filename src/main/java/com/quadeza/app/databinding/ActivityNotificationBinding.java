/*
 * Binds the activity_notification layout to typed fields: inflate builds the view tree and passes
 * its root to bind, which looks up every required child by id and stores them, with the root kept
 * for getRoot. The fields expose date, title and message text, a redirect button, a toolbar, and a
 * footer that holds an ad banner and a leaderboards row. If any lookup fails, bind throws
 * NullPointerException naming the first missing id. A caller therefore gets either a complete
 * binding or an exception, never one with null fields.
 */
package com.quadeza.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.google.android.gms.ads.AdView;
import com.google.android.material.appbar.MaterialToolbar;
import com.google.android.material.button.MaterialButton;
import com.quadeza.app.R;

public final class ActivityNotificationBinding implements ViewBinding {
  /**
   * Root of the inflated tree, typed as RelativeLayout because bind casts the root view to that
   * class before storing it.
   */
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final TextView activityNotificationDate;

  @NonNull
  public final FrameLayout activityNotificationFooterAds;

  @NonNull
  public final AdView activityNotificationFooterBannerAd;

  @NonNull
  public final LinearLayout activityNotificationFooterLeaderboards;

  @NonNull
  public final TextView activityNotificationMessage;

  @NonNull
  public final MaterialButton activityNotificationRedirect;

  @NonNull
  public final TextView activityNotificationTitle;

  @NonNull
  public final MaterialToolbar activityNotificationToolbar;

  /**
   * Private so that instances come only from bind, after each view has been checked as non-null.
   */
  private ActivityNotificationBinding(@NonNull RelativeLayout rootView,
      @NonNull TextView activityNotificationDate,
      @NonNull FrameLayout activityNotificationFooterAds,
      @NonNull AdView activityNotificationFooterBannerAd,
      @NonNull LinearLayout activityNotificationFooterLeaderboards,
      @NonNull TextView activityNotificationMessage,
      @NonNull MaterialButton activityNotificationRedirect,
      @NonNull TextView activityNotificationTitle,
      @NonNull MaterialToolbar activityNotificationToolbar) {
    this.rootView = rootView;
    this.activityNotificationDate = activityNotificationDate;
    this.activityNotificationFooterAds = activityNotificationFooterAds;
    this.activityNotificationFooterBannerAd = activityNotificationFooterBannerAd;
    this.activityNotificationFooterLeaderboards = activityNotificationFooterLeaderboards;
    this.activityNotificationMessage = activityNotificationMessage;
    this.activityNotificationRedirect = activityNotificationRedirect;
    this.activityNotificationTitle = activityNotificationTitle;
    this.activityNotificationToolbar = activityNotificationToolbar;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  /**
   * Passes no parent, so the root gets no layout params from a container and stays unattached
   * until the caller adds it somewhere.
   */
  @NonNull
  public static ActivityNotificationBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * When attachToParent is true, parent must be non-null; otherwise the addView call below throws
   * NullPointerException.
   */
  @NonNull
  public static ActivityNotificationBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent while attachToRoot is false lets the inflater build layout params from the
    // parent but still return the layout's own root. That root, not the parent, is what bind must
    // receive.
    View root = inflater.inflate(R.layout.activity_notification, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Walks the required ids in a fixed order and returns at the first missing view, so later views
   * are never looked up once one is absent.
   */
  @NonNull
  public static ActivityNotificationBinding bind(@NonNull View rootView) {
    int id;
    // Every step assigns id before its lookup. A break out of this labeled block therefore leaves
    // id naming the view that was not found. For example, if the date is found but the footer ads
    // frame is not, id still holds the footer ads id when control reaches the throw below.
    missingId: {
      id = pt.tetrapi.quadeza.R.id.activity_notification_date;
      TextView activityNotificationDate = rootView.findViewById(id);
      if (activityNotificationDate == null) {
        break missingId;
      }

      id = R.id.activity_notification_footer_ads;
      FrameLayout activityNotificationFooterAds = rootView.findViewById(id);
      if (activityNotificationFooterAds == null) {
        break missingId;
      }

      id = pt.tetrapi.quadeza.R.id.activity_notification_footer_banner_ad;
      AdView activityNotificationFooterBannerAd = rootView.findViewById(id);
      if (activityNotificationFooterBannerAd == null) {
        break missingId;
      }

      id = pt.tetrapi.quadeza.R.id.activity_notification_footer_leaderboards;
      LinearLayout activityNotificationFooterLeaderboards = rootView.findViewById(id);
      if (activityNotificationFooterLeaderboards == null) {
        break missingId;
      }

      id = pt.tetrapi.quadeza.R.id.activity_notification_message;
      TextView activityNotificationMessage = rootView.findViewById(id);
      if (activityNotificationMessage == null) {
        break missingId;
      }

      id = pt.tetrapi.quadeza.R.id.activity_notification_redirect;
      MaterialButton activityNotificationRedirect = rootView.findViewById(id);
      if (activityNotificationRedirect == null) {
        break missingId;
      }

      id = pt.tetrapi.quadeza.R.id.activity_notification_title;
      TextView activityNotificationTitle = rootView.findViewById(id);
      if (activityNotificationTitle == null) {
        break missingId;
      }

      id = pt.tetrapi.quadeza.R.id.activity_notification_toolbar;
      MaterialToolbar activityNotificationToolbar = rootView.findViewById(id);
      if (activityNotificationToolbar == null) {
        break missingId;
      }

      // Reached only when all eight lookups succeeded. The cast throws ClassCastException if the
      // given root is not a RelativeLayout.
      return new ActivityNotificationBinding((RelativeLayout) rootView, activityNotificationDate,
          activityNotificationFooterAds, activityNotificationFooterBannerAd,
          activityNotificationFooterLeaderboards, activityNotificationMessage,
          activityNotificationRedirect, activityNotificationTitle, activityNotificationToolbar);
    }
    // getResourceName gives a readable name of the form package:type/entry for the failing id,
    // used in the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
