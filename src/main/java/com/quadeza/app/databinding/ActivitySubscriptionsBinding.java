/*
 * Binds the activity_subscriptions layout: a toolbar, a ViewFlipper, and two included blocks for
 * active and inactive subscriptions. Each included block is wrapped in its own binding class,
 * ActivitySubscriptionsActiveBinding or ActivitySubscriptionsInactiveBinding. bind finds each
 * include root and passes it to that class's bind, which checks the block's own children. A
 * missing view at either level throws NullPointerException naming the view's resource id.
 */
package com.quadeza.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ViewFlipper;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.google.android.material.appbar.MaterialToolbar;
import com.quadeza.app.R;

public final class ActivitySubscriptionsBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * Nested binding over the included active-subscription block; its duration and expiration views
   * are guaranteed non-null by the nested bind.
   */
  @NonNull
  public final ActivitySubscriptionsActiveBinding activitySubscriptionsActive;

  /**
   * Nested binding over the included inactive block, whose required view is its subscriptions
   * RecyclerView.
   */
  @NonNull
  public final ActivitySubscriptionsInactiveBinding activitySubscriptionsInactive;

  @NonNull
  public final MaterialToolbar activitySubscriptionsToolbar;

  @NonNull
  public final ViewFlipper activitySubscriptionsViewFlipper;

  /**
   * Private; built only by bind after both nested bindings and both direct views are resolved.
   */
  private ActivitySubscriptionsBinding(@NonNull LinearLayout rootView,
      @NonNull ActivitySubscriptionsActiveBinding activitySubscriptionsActive,
      @NonNull ActivitySubscriptionsInactiveBinding activitySubscriptionsInactive,
      @NonNull MaterialToolbar activitySubscriptionsToolbar,
      @NonNull ViewFlipper activitySubscriptionsViewFlipper) {
    this.rootView = rootView;
    this.activitySubscriptionsActive = activitySubscriptionsActive;
    this.activitySubscriptionsInactive = activitySubscriptionsInactive;
    this.activitySubscriptionsToolbar = activitySubscriptionsToolbar;
    this.activitySubscriptionsViewFlipper = activitySubscriptionsViewFlipper;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivitySubscriptionsBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent and leaves the root unattached.
    return inflate(inflater, null, false);
  }

  /**
   * If attachToParent is true, parent must be non-null, since addView is called on it.
   */
  @NonNull
  public static ActivitySubscriptionsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false so the layout root is returned and passed to bind. Attaching it to the
    // parent happens by hand just after.
    View root = inflater.inflate(R.layout.activity_subscriptions, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * The outer ids and the nested checks are interleaved. If the active include exists but lacks
   * its duration view, ActivitySubscriptionsActiveBinding.bind throws first, and the inactive
   * block, toolbar and flipper are never looked up.
   */
  @NonNull
  public static ActivitySubscriptionsBinding bind(@NonNull View rootView) {
    int id;
    // id is set before each outer lookup, so a break reports the first missing outer view;
    // failures inside the nested binds are reported by their own exceptions.
    missingId: {
      id = R.id.activity_subscriptions_active;
      View activitySubscriptionsActive = rootView.findViewById(id);
      if (activitySubscriptionsActive == null) {
        break missingId;
      }
      // Hands the include root to the nested bind, which casts it to LinearLayout, so the included
      // layout must have a LinearLayout root.
      ActivitySubscriptionsActiveBinding binding_activitySubscriptionsActive = ActivitySubscriptionsActiveBinding.bind(activitySubscriptionsActive);

      id = R.id.activity_subscriptions_inactive;
      View activitySubscriptionsInactive = rootView.findViewById(id);
      if (activitySubscriptionsInactive == null) {
        break missingId;
      }
      // The nested bind casts this view to ScrollView, so the inactive include must have a
      // ScrollView root.
      ActivitySubscriptionsInactiveBinding binding_activitySubscriptionsInactive = ActivitySubscriptionsInactiveBinding.bind(activitySubscriptionsInactive);

      id = pt.tetrapi.quadeza.R.id.activity_subscriptions_toolbar;
      MaterialToolbar activitySubscriptionsToolbar = rootView.findViewById(id);
      if (activitySubscriptionsToolbar == null) {
        break missingId;
      }

      id = pt.tetrapi.quadeza.R.id.activity_subscriptions_view_flipper;
      ViewFlipper activitySubscriptionsViewFlipper = rootView.findViewById(id);
      if (activitySubscriptionsViewFlipper == null) {
        break missingId;
      }

      // Reached once every lookup succeeded. The root itself must be a LinearLayout or the cast
      // throws.
      return new ActivitySubscriptionsBinding((LinearLayout) rootView,
          binding_activitySubscriptionsActive, binding_activitySubscriptionsInactive,
          activitySubscriptionsToolbar, activitySubscriptionsViewFlipper);
    }
    // Builds the package:type/entry name of the missing outer id for the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
