/*
 * Binds the activity_subscriptions_active layout, which shows a subscription's duration and
 * expiration date, plus an optional debug text. bind requires the two text views and throws
 * NullPointerException naming the first missing one. The debug view is looked up last and is
 * stored as null when the layout lacks it. This class is also used by ActivitySubscriptionsBinding
 * to wrap the included active-subscription block.
 */
package com.quadeza.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.quadeza.app.R;

public final class ActivitySubscriptionsActiveBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * Field names follow the layout ids exactly, including their spelling, because bind resolves
   * them by those ids.
   */
  @NonNull
  public final TextView activitySubscriotionsActiveDuration;

  @NonNull
  public final TextView activitySubscriotionsActiveExpirationDate;

  /**
   * The only nullable field here; callers must null-check it before use.
   */
  @Nullable
  public final TextView debugDebug;

  private ActivitySubscriptionsActiveBinding(@NonNull LinearLayout rootView,
      @NonNull TextView activitySubscriotionsActiveDuration,
      @NonNull TextView activitySubscriotionsActiveExpirationDate, @Nullable TextView debugDebug) {
    this.rootView = rootView;
    this.activitySubscriotionsActiveDuration = activitySubscriotionsActiveDuration;
    this.activitySubscriotionsActiveExpirationDate = activitySubscriotionsActiveExpirationDate;
    this.debugDebug = debugDebug;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * No parent and no attachment; the root is returned as a free-standing view.
   */
  @NonNull
  public static ActivitySubscriptionsActiveBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * A true attachToParent requires a non-null parent, or the addView call throws.
   */
  @NonNull
  public static ActivitySubscriptionsActiveBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.activity_subscriptions_active, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Checks the two required text views in order, then does an unchecked lookup for the debug view.
   */
  @NonNull
  public static ActivitySubscriptionsActiveBinding bind(@NonNull View rootView) {
    int id;
    // id holds the last id tried, so on a break it names the missing required view.
    missingId: {
      id = pt.tetrapi.quadeza.R.id.activity_subscriotions_active_duration;
      TextView activitySubscriotionsActiveDuration = rootView.findViewById(id);
      if (activitySubscriotionsActiveDuration == null) {
        break missingId;
      }

      id = pt.tetrapi.quadeza.R.id.activity_subscriotions_active_expiration_date;
      TextView activitySubscriotionsActiveExpirationDate = rootView.findViewById(id);
      if (activitySubscriotionsActiveExpirationDate == null) {
        break missingId;
      }

      // Optional view, may be absent from the layout
      TextView debugDebug = rootView.findViewById(R.id.debug_debug);

      // Cast requires the root to be a LinearLayout; debugDebug may be null at this point.
      return new ActivitySubscriptionsActiveBinding((LinearLayout) rootView,
          activitySubscriotionsActiveDuration, activitySubscriotionsActiveExpirationDate,
          debugDebug);
    }
    // Turns the failing id into a readable package:type/entry name for the exception.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
