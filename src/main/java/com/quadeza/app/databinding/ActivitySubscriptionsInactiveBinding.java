/*
 * Binds the activity_subscriptions_inactive layout, a ScrollView that contains one RecyclerView
 * listing subscriptions. bind checks that single view and throws NullPointerException with its
 * resource name if it is absent. This class is also used to wrap the inactive block included in
 * ActivitySubscriptionsBinding.
 */
package com.quadeza.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ScrollView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.quadeza.app.R;

public final class ActivitySubscriptionsInactiveBinding implements ViewBinding {
  /**
   * Root typed as ScrollView because bind casts the given root to that class.
   */
  @NonNull
  private final ScrollView rootView;

  @NonNull
  public final RecyclerView activitySubscriptionsList;

  private ActivitySubscriptionsInactiveBinding(@NonNull ScrollView rootView,
      @NonNull RecyclerView activitySubscriptionsList) {
    this.rootView = rootView;
    this.activitySubscriptionsList = activitySubscriptionsList;
  }

  @Override
  @NonNull
  public ScrollView getRoot() {
    return rootView;
  }

  /**
   * Inflates with no parent and no attachment.
   */
  @NonNull
  public static ActivitySubscriptionsInactiveBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * A true attachToParent needs a non-null parent, or addView throws.
   */
  @NonNull
  public static ActivitySubscriptionsInactiveBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.activity_subscriptions_inactive, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * With only one required view, the check is a plain if rather than a labeled block: a missing
   * list throws at once, otherwise the binding is built.
   */
  @NonNull
  public static ActivitySubscriptionsInactiveBinding bind(@NonNull View rootView) {
    int id = pt.tetrapi.quadeza.R.id.activity_subscriptions_list;
    RecyclerView activitySubscriptionsList = rootView.findViewById(id);
    if (activitySubscriptionsList == null) {
      String missingId = rootView.getResources().getResourceName(id);
      throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

    // The root must be a ScrollView, or the cast throws ClassCastException.
    return new ActivitySubscriptionsInactiveBinding((ScrollView) rootView, activitySubscriptionsList);
  }
}
