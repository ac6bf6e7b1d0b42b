/*
 * Gives typed, final references to the views of the dialog_beach_info layout so callers reach them
 * without their own lookups. Both inflate overloads load the layout and hand its root to bind.
 * bind searches for twelve child views by id in a fixed order and stops at the first absent one
 * with a NullPointerException naming it. Only when every lookup succeeds does bind call the
 * private constructor, which stores the root and the views; the references never change
 * afterwards.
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
import com.quadeza.app.R;
import com.quadeza.app.views.CheckableCircle;

public final class DialogBeachInfoBinding implements ViewBinding {
  /**
   * Root of the tree that bind received; bind casts it to LinearLayout, so a layout whose top
   * element is another type fails there with ClassCastException.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final FrameLayout activityAddBeachInfoFooterAds;

  @NonNull
  public final LinearLayout activityAddBeachInfoFooterLeaderboards;

  /**
   * The three curling circles are separate views; nothing in this class ties their checked states
   * together.
   */
  @NonNull
  public final CheckableCircle dialogBeachInfoCurlingHigh;

  @NonNull
  public final CheckableCircle dialogBeachInfoCurlingLow;

  @NonNull
  public final CheckableCircle dialogBeachInfoCurlingMedium;

  /**
   * Green, red and yellow flag circles, each found by its own id; bind fails if any one is absent.
   */
  @NonNull
  public final CheckableCircle dialogBeachInfoFlagGreen;

  @NonNull
  public final CheckableCircle dialogBeachInfoFlagRed;

  @NonNull
  public final CheckableCircle dialogBeachInfoFlagYellow;

  /**
   * Banner ad view inside the footer; bind treats it as required like every other child.
   */
  @NonNull
  public final AdView dialogBeachInfoFooterBannerAd;

  /**
   * Yes and no jellyfish circles; like the others, both must exist for bind to succeed.
   */
  @NonNull
  public final CheckableCircle dialogBeachInfoJellyfishNo;

  @NonNull
  public final CheckableCircle dialogBeachInfoJellyfishYes;

  @NonNull
  public final MaterialToolbar dialogBeachInfoToolbar;

  /**
   * Private so instances come only from bind, after every argument has been found non-null. Eight
   * parameters share the CheckableCircle type, so a swapped argument in bind would still compile;
   * the order here and in that call must stay in step.
   */
  private DialogBeachInfoBinding(@NonNull LinearLayout rootView,
      @NonNull FrameLayout activityAddBeachInfoFooterAds,
      @NonNull LinearLayout activityAddBeachInfoFooterLeaderboards,
      @NonNull CheckableCircle dialogBeachInfoCurlingHigh,
      @NonNull CheckableCircle dialogBeachInfoCurlingLow,
      @NonNull CheckableCircle dialogBeachInfoCurlingMedium,
      @NonNull CheckableCircle dialogBeachInfoFlagGreen,
      @NonNull CheckableCircle dialogBeachInfoFlagRed,
      @NonNull CheckableCircle dialogBeachInfoFlagYellow, @NonNull AdView dialogBeachInfoFooterBannerAd,
      @NonNull CheckableCircle dialogBeachInfoJellyfishNo,
      @NonNull CheckableCircle dialogBeachInfoJellyfishYes,
      @NonNull MaterialToolbar dialogBeachInfoToolbar) {
    this.rootView = rootView;
    this.activityAddBeachInfoFooterAds = activityAddBeachInfoFooterAds;
    this.activityAddBeachInfoFooterLeaderboards = activityAddBeachInfoFooterLeaderboards;
    this.dialogBeachInfoCurlingHigh = dialogBeachInfoCurlingHigh;
    this.dialogBeachInfoCurlingLow = dialogBeachInfoCurlingLow;
    this.dialogBeachInfoCurlingMedium = dialogBeachInfoCurlingMedium;
    this.dialogBeachInfoFlagGreen = dialogBeachInfoFlagGreen;
    this.dialogBeachInfoFlagRed = dialogBeachInfoFlagRed;
    this.dialogBeachInfoFlagYellow = dialogBeachInfoFlagYellow;
    this.dialogBeachInfoFooterBannerAd = dialogBeachInfoFooterBannerAd;
    this.dialogBeachInfoJellyfishNo = dialogBeachInfoJellyfishNo;
    this.dialogBeachInfoJellyfishYes = dialogBeachInfoJellyfishYes;
    this.dialogBeachInfoToolbar = dialogBeachInfoToolbar;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    // Returns the object bind received, already typed as LinearLayout so callers need no cast.
    return rootView;
  }

  @NonNull
  public static DialogBeachInfoBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the root gets no layout params from a container and is not
    // attached anywhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogBeachInfoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater is always told not to attach, so it returns the layout's own root for bind;
    // attaching is done by hand below. A non-null parent still lets the inflater build layout
    // params for the root.
    View root = inflater.inflate(R.layout.dialog_beach_info, parent, false);
    // attachToParent true requires a non-null parent, otherwise addView throws
    // NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogBeachInfoBinding bind(@NonNull View rootView) {
    // Set just before each lookup, so after a break it holds the id of the view that was missing.
    int id;
    // Breaking out of this labeled block skips the return and falls to the error path below; the
    // block itself can only end by return or break.
    missingId: {
      id = R.id.activity_add_beach_info_footer_ads;
      // findViewById searches the root and its descendants and gives null when no view carries the
      // id.
      FrameLayout activityAddBeachInfoFooterAds = rootView.findViewById(R.id.activity_add_beach_info_footer_ads);
      if (activityAddBeachInfoFooterAds == null) {
        break missingId;
      }

      id = pt.tetrapi.quadeza.R.id.activity_add_beach_info_footer_leaderboards;
      LinearLayout activityAddBeachInfoFooterLeaderboards = rootView.findViewById(pt.tetrapi.quadeza.R.id.activity_add_beach_info_footer_leaderboards);
      if (activityAddBeachInfoFooterLeaderboards == null) {
        break missingId;
      }

      id = pt.tetrapi.quadeza.R.id.dialog_beach_info_curling_high;
      CheckableCircle dialogBeachInfoCurlingHigh = rootView.findViewById(pt.tetrapi.quadeza.R.id.dialog_beach_info_curling_high);
      if (dialogBeachInfoCurlingHigh == null) {
        break missingId;
      }

      id = pt.tetrapi.quadeza.R.id.dialog_beach_info_curling_low;
      CheckableCircle dialogBeachInfoCurlingLow = rootView.findViewById(pt.tetrapi.quadeza.R.id.dialog_beach_info_curling_low);
      if (dialogBeachInfoCurlingLow == null) {
        break missingId;
      }

      id = pt.tetrapi.quadeza.R.id.dialog_beach_info_curling_medium;
      CheckableCircle dialogBeachInfoCurlingMedium = rootView.findViewById(pt.tetrapi.quadeza.R.id.dialog_beach_info_curling_medium);
      if (dialogBeachInfoCurlingMedium == null) {
        break missingId;
      }

      id = pt.tetrapi.quadeza.R.id.dialog_beach_info_flag_green;
      CheckableCircle dialogBeachInfoFlagGreen = rootView.findViewById(pt.tetrapi.quadeza.R.id.dialog_beach_info_flag_green);
      if (dialogBeachInfoFlagGreen == null) {
        break missingId;
      }

      id = pt.tetrapi.quadeza.R.id.dialog_beach_info_flag_red;
      CheckableCircle dialogBeachInfoFlagRed = rootView.findViewById(pt.tetrapi.quadeza.R.id.dialog_beach_info_flag_red);
      if (dialogBeachInfoFlagRed == null) {
        break missingId;
      }

      id = pt.tetrapi.quadeza.R.id.dialog_beach_info_flag_yellow;
      CheckableCircle dialogBeachInfoFlagYellow = rootView.findViewById(pt.tetrapi.quadeza.R.id.dialog_beach_info_flag_yellow);
      if (dialogBeachInfoFlagYellow == null) {
        break missingId;
      }

      id = pt.tetrapi.quadeza.R.id.dialog_beach_info_footer_banner_ad;
      AdView dialogBeachInfoFooterBannerAd = rootView.findViewById(pt.tetrapi.quadeza.R.id.dialog_beach_info_footer_banner_ad);
      if (dialogBeachInfoFooterBannerAd == null) {
        break missingId;
      }

      id = pt.tetrapi.quadeza.R.id.dialog_beach_info_jellyfish_no;
      CheckableCircle dialogBeachInfoJellyfishNo = rootView.findViewById(pt.tetrapi.quadeza.R.id.dialog_beach_info_jellyfish_no);
      if (dialogBeachInfoJellyfishNo == null) {
        break missingId;
      }

      id = pt.tetrapi.quadeza.R.id.dialog_beach_info_jellyfish_yes;
      CheckableCircle dialogBeachInfoJellyfishYes = rootView.findViewById(pt.tetrapi.quadeza.R.id.dialog_beach_info_jellyfish_yes);
      if (dialogBeachInfoJellyfishYes == null) {
        break missingId;
      }

      id = pt.tetrapi.quadeza.R.id.dialog_beach_info_toolbar;
      MaterialToolbar dialogBeachInfoToolbar = rootView.findViewById(pt.tetrapi.quadeza.R.id.dialog_beach_info_toolbar);
      if (dialogBeachInfoToolbar == null) {
        break missingId;
      }

      // Reached only when all twelve lookups found a view.
      return new DialogBeachInfoBinding((LinearLayout) rootView, activityAddBeachInfoFooterAds,
          activityAddBeachInfoFooterLeaderboards, dialogBeachInfoCurlingHigh, dialogBeachInfoCurlingLow,
          dialogBeachInfoCurlingMedium, dialogBeachInfoFlagGreen, dialogBeachInfoFlagRed,
          dialogBeachInfoFlagYellow, dialogBeachInfoFooterBannerAd, dialogBeachInfoJellyfishNo,
          dialogBeachInfoJellyfishYes, dialogBeachInfoToolbar);
    }
    // Turns the numeric id into its full resource name for the message, e.g. a missing toolbar
    // reports the dialog_beach_info_toolbar entry rather than a bare integer.
    String missingId = rootView.getResources().getResourceName(id);
    // Only the first missing view is reported, since the lookups after it never run.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
