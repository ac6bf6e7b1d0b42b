/*
 * Wraps the inflated notification settings layout and keeps direct references to its views, so
 * callers can read and set the pickers, checkboxes and circles without repeated lookups. Either
 * inflate overload builds the view tree and passes its root to bind. bind looks up each child by
 * ID and throws on the first required one that is missing; otherwise it hands all of them to the
 * private constructor. Only scrollView may end up null, and every field is final once the object
 * is built.
 */
package com.quadeza.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.NumberPicker;
import android.widget.ScrollView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.google.android.gms.ads.AdView;
import com.google.android.material.appbar.MaterialToolbar;
import com.google.android.material.checkbox.MaterialCheckBox;
import com.quadeza.app.R;
import com.quadeza.app.views.CheckableCircle;

public final class DialogNotificationSettingsBinding implements ViewBinding {
  /**
   * Root of the tree this binding was built from, kept private and exposed through getRoot as a
   * ConstraintLayout.
   */
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * The three curling circles, like the three flag circles and the four weather circles below, are
   * CheckableCircle views found by ID in bind, and each one is required.
   */
  @NonNull
  public final CheckableCircle curlingHigh;

  @NonNull
  public final CheckableCircle curlingLow;

  @NonNull
  public final CheckableCircle curlingMedium;

  @NonNull
  public final AdView footerAd;

  @NonNull
  public final FrameLayout footerAds;

  @NonNull
  public final LinearLayout footerLeaderboards;

  @NonNull
  public final CheckableCircle greenFlag;

  /**
   * Max and min temperature each pair a NumberPicker with a MaterialCheckBox; all four are looked
   * up separately and all are required.
   */
  @NonNull
  public final NumberPicker maxTemperature;

  @NonNull
  public final MaterialCheckBox maxTemperatureBox;

  @NonNull
  public final NumberPicker minTemperature;

  @NonNull
  public final MaterialCheckBox minTemperatureBox;

  @NonNull
  public final CheckableCircle redFlag;

  /**
   * Nullable because bind looks this view up without the missing-ID check, so a layout without it
   * still binds and leaves the field null; test it before use.
   */
  @Nullable
  public final ScrollView scrollView;

  @NonNull
  public final MaterialToolbar toolbar;

  @NonNull
  public final CheckableCircle weatherCloudy;

  @NonNull
  public final CheckableCircle weatherPartlyCloudy;

  @NonNull
  public final CheckableCircle weatherRain;

  @NonNull
  public final CheckableCircle weatherSun;

  @NonNull
  public final CheckableCircle yellowFlag;

  /**
   * Private, so bind is the only way to create an instance; it receives views that have already
   * passed their null checks and stores them unchanged.
   */
  private DialogNotificationSettingsBinding(@NonNull ConstraintLayout rootView,
      @NonNull CheckableCircle curlingHigh, @NonNull CheckableCircle curlingLow,
      @NonNull CheckableCircle curlingMedium, @NonNull AdView footerAd,
      @NonNull FrameLayout footerAds, @NonNull LinearLayout footerLeaderboards,
      @NonNull CheckableCircle greenFlag, @NonNull NumberPicker maxTemperature,
      @NonNull MaterialCheckBox maxTemperatureBox, @NonNull NumberPicker minTemperature,
      @NonNull MaterialCheckBox minTemperatureBox, @NonNull CheckableCircle redFlag,
      @Nullable ScrollView scrollView, @NonNull MaterialToolbar toolbar,
      @NonNull CheckableCircle weatherCloudy, @NonNull CheckableCircle weatherPartlyCloudy,
      @NonNull CheckableCircle weatherRain, @NonNull CheckableCircle weatherSun,
      @NonNull CheckableCircle yellowFlag) {
    this.rootView = rootView;
    this.curlingHigh = curlingHigh;
    this.curlingLow = curlingLow;
    this.curlingMedium = curlingMedium;
    this.footerAd = footerAd;
    this.footerAds = footerAds;
    this.footerLeaderboards = footerLeaderboards;
    this.greenFlag = greenFlag;
    this.maxTemperature = maxTemperature;
    this.maxTemperatureBox = maxTemperatureBox;
    this.minTemperature = minTemperature;
    this.minTemperatureBox = minTemperatureBox;
    this.redFlag = redFlag;
    this.scrollView = scrollView;
    this.toolbar = toolbar;
    this.weatherCloudy = weatherCloudy;
    this.weatherPartlyCloudy = weatherPartlyCloudy;
    this.weatherRain = weatherRain;
    this.weatherSun = weatherSun;
    this.yellowFlag = yellowFlag;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogNotificationSettingsBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the root gets no layout parameters from a container and stays
    // unattached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogNotificationSettingsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passes false here even when attachToParent is true and then adds the root by hand; the
    // parent still supplies layout parameters during inflation, and bind always receives the
    // layout's own root rather than the parent.
    View root = inflater.inflate(R.layout.dialog_notification_settings, parent, false);
    // When attachToParent is true, parent must be non-null or addView throws a
    // NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogNotificationSettingsBinding bind(@NonNull View rootView) {
    int id;
    // Labeled block: each failed lookup breaks out to the throw below, and a full pass returns
    // from inside, so the code after the block runs only when a required view is missing.
    missingId: {
      // id is set before every lookup so that after a break it still holds the view that was not
      // found; the lookup order decides which ID is reported when several are missing.
      id = R.id.curlingHigh;
      // findViewById searches rootView and all its descendants and yields null when no view
      // carries the ID.
      CheckableCircle curlingHigh = rootView.findViewById(id);
      if (curlingHigh == null) {
        break missingId;
      }

      id = R.id.curlingLow;
      CheckableCircle curlingLow = rootView.findViewById(id);
      if (curlingLow == null) {
        break missingId;
      }

      id = R.id.curlingMedium;
      CheckableCircle curlingMedium = rootView.findViewById(id);
      if (curlingMedium == null) {
        break missingId;
      }

      id = R.id.footerAd;
      AdView footerAd = rootView.findViewById(id);
      if (footerAd == null) {
        break missingId;
      }

      id = R.id.footerAds;
      FrameLayout footerAds = rootView.findViewById(id);
      if (footerAds == null) {
        break missingId;
      }

      id = R.id.footerLeaderboards;
      LinearLayout footerLeaderboards = rootView.findViewById(id);
      if (footerLeaderboards == null) {
        break missingId;
      }

      id = R.id.greenFlag;
      CheckableCircle greenFlag = rootView.findViewById(id);
      if (greenFlag == null) {
        break missingId;
      }

      id = R.id.maxTemperature;
      NumberPicker maxTemperature = rootView.findViewById(id);
      if (maxTemperature == null) {
        break missingId;
      }

      id = R.id.maxTemperatureBox;
      MaterialCheckBox maxTemperatureBox = rootView.findViewById(id);
      if (maxTemperatureBox == null) {
        break missingId;
      }

      id = R.id.minTemperature;
      NumberPicker minTemperature = rootView.findViewById(id);
      if (minTemperature == null) {
        break missingId;
      }

      id = R.id.minTemperatureBox;
      MaterialCheckBox minTemperatureBox = rootView.findViewById(id);
      if (minTemperatureBox == null) {
        break missingId;
      }

      id = R.id.redFlag;
      CheckableCircle redFlag = rootView.findViewById(id);
      if (redFlag == null) {
        break missingId;
      }

      // Optional view: not present in every layout configuration
      ScrollView scrollView = rootView.findViewById(R.id.scrollView);

      id = R.id.toolbar;
      MaterialToolbar toolbar = rootView.findViewById(id);
      if (toolbar == null) {
        break missingId;
      }

      id = R.id.weatherCloudy;
      CheckableCircle weatherCloudy = rootView.findViewById(id);
      if (weatherCloudy == null) {
        break missingId;
      }

      id = R.id.weatherPartlyCloudy;
      CheckableCircle weatherPartlyCloudy = rootView.findViewById(id);
      if (weatherPartlyCloudy == null) {
        break missingId;
      }

      id = R.id.weatherRain;
      CheckableCircle weatherRain = rootView.findViewById(id);
      if (weatherRain == null) {
        break missingId;
      }

      id = R.id.weatherSun;
      CheckableCircle weatherSun = rootView.findViewById(id);
      if (weatherSun == null) {
        break missingId;
      }

      id = R.id.yellowFlag;
      CheckableCircle yellowFlag = rootView.findViewById(id);
      if (yellowFlag == null) {
        break missingId;
      }

      // Casts the root to ConstraintLayout; a root of any other type fails here with a
      // ClassCastException even when every child was found.
      return new DialogNotificationSettingsBinding((ConstraintLayout) rootView, curlingHigh,
          curlingLow, curlingMedium, footerAd, footerAds, footerLeaderboards, greenFlag,
          maxTemperature, maxTemperatureBox, minTemperature, minTemperatureBox, redFlag,
          scrollView, toolbar, weatherCloudy, weatherPartlyCloudy, weatherRain, weatherSun,
          yellowFlag);
    }
    // getResourceName turns the numeric ID into a readable "package:id/name" string. For example,
    // if only the toolbar lookup failed, the message ends in ":id/toolbar".
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
