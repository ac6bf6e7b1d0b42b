/*
 * Wraps the about screen's layout so callers get typed, non-null references instead of repeated id
 * lookups. Callers either inflate the layout through an inflate overload, which ends in bind, or
 * call bind on a root that is already inflated. bind looks up three views by id in a fixed order
 * and builds the binding only when all of them are found. Otherwise it throws an exception that
 * names the first id it could not find.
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

import com.google.android.material.appbar.MaterialToolbar;
import com.quadeza.app.R;

public final class ActivityAboutBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView activityAboutDate;

  @NonNull
  public final MaterialToolbar activityAboutToolbar;

  @NonNull
  public final TextView activityAboutVersion;

  /**
   * Private, so instances come only from bind, after every field's view has been checked to be
   * present.
   */
  private ActivityAboutBinding(@NonNull LinearLayout rootView, @NonNull TextView activityAboutDate,
      @NonNull MaterialToolbar activityAboutToolbar, @NonNull TextView activityAboutVersion) {
    this.rootView = rootView;
    this.activityAboutDate = activityAboutDate;
    this.activityAboutToolbar = activityAboutToolbar;
    this.activityAboutVersion = activityAboutVersion;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityAboutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityAboutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed only so the inflater can build layout params for the root. Attaching
    // happens separately below, so attachToParent true needs a non-null parent.
    View root = inflater.inflate(R.layout.activity_about, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityAboutBinding bind(@NonNull View rootView) {
    // On a missing view, id holds that view's id when leaving the block.
    int id;
    missingId: {
      id = pt.tetrapi.quadeza.R.id.activity_about_date;
      TextView activityAboutDate = rootView.findViewById(id);
      if (activityAboutDate == null) {
        break missingId;
      }

      id = pt.tetrapi.quadeza.R.id.activity_about_toolbar;
      MaterialToolbar activityAboutToolbar = rootView.findViewById(id);
      if (activityAboutToolbar == null) {
        break missingId;
      }

      id = pt.tetrapi.quadeza.R.id.activity_about_version;
      TextView activityAboutVersion = rootView.findViewById(id);
      if (activityAboutVersion == null) {
        break missingId;
      }

      // The root itself is cast, so bind must receive the layout's LinearLayout root; any other
      // view type fails the cast.
      return new ActivityAboutBinding((LinearLayout) rootView, activityAboutDate,
          activityAboutToolbar, activityAboutVersion);
    }
    // getResourceName turns the numeric id into its full resource name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
