/*
 * Binds the activity_legal layout, exposing its toolbar and an HtmlTextView for the legal text,
 * both found by bind under a LinearLayout root. inflate builds the view tree and delegates to
 * bind, and a missing view stops binding with a NullPointerException that names it.
 */
package com.quadeza.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.google.android.material.appbar.MaterialToolbar;
import com.quadeza.app.R;

import org.sufficientlysecure.htmltextview.HtmlTextView;

public final class ActivityLegalBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final MaterialToolbar activityLegalToolbar;

  @NonNull
  public final HtmlTextView legalText;

  private ActivityLegalBinding(@NonNull LinearLayout rootView,
      @NonNull MaterialToolbar activityLegalToolbar, @NonNull HtmlTextView legalText) {
    this.rootView = rootView;
    this.activityLegalToolbar = activityLegalToolbar;
    this.legalText = legalText;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityLegalBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Attaching is done by addView after inflation rather than by the inflater, so the view handed
   * to bind is always the layout's own root; parent must be non-null when attachToParent is true.
   */
  @NonNull
  public static ActivityLegalBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.activity_legal, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityLegalBinding bind(@NonNull View rootView) {
    // Each lookup records its id first, so the first missing view can be named in the error.
    int id;
    // The toolbar is looked up before the text view, so if both are absent the error names the
    // toolbar.
    missingId: {
      id = pt.tetrapi.quadeza.R.id.activity_legal_toolbar;
      MaterialToolbar activityLegalToolbar = rootView.findViewById(pt.tetrapi.quadeza.R.id.activity_legal_toolbar);
      if (activityLegalToolbar == null) {
        break missingId;
      }

      id = pt.tetrapi.quadeza.R.id.legal_text;
      HtmlTextView legalText = rootView.findViewById(pt.tetrapi.quadeza.R.id.legal_text);
      if (legalText == null) {
        break missingId;
      }

      // The cast of the root to LinearLayout is the last check made; a root of another type throws
      // ClassCastException here instead of the missing-view error.
      return new ActivityLegalBinding((LinearLayout) rootView, activityLegalToolbar, legalText);
    }
    // Only the first absent id reaches this line; for example, a layout with the toolbar but no
    // legal_text reports legal_text.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
