/*
 * Binds the empty-favorites layout, whose RelativeLayout root holds a single MaterialButton.
 * inflate creates the view tree and passes it to bind, which finds the button by id and returns it
 * with the root.
 */
package com.quadeza.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.google.android.material.button.MaterialButton;
import com.quadeza.app.R;

public final class LayoutFavoritesEmptyBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final MaterialButton layoutFavoritesEmpty;

  private LayoutFavoritesEmptyBinding(@NonNull RelativeLayout rootView,
      @NonNull MaterialButton layoutFavoritesEmpty) {
    this.rootView = rootView;
    this.layoutFavoritesEmpty = layoutFavoritesEmpty;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutFavoritesEmptyBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutFavoritesEmptyBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating against parent without attaching gives the root layout params from parent. The
    // addView below runs only when attachToParent is true, and then needs a non-null parent.
    View root = inflater.inflate(R.layout.layout_favorites_empty, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutFavoritesEmptyBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    missingId: {
      // With only one lookup, a missing button is the only way to reach the exception below, and
      // the message names this id.
      id = R.id.layout_favorites_empty;
      MaterialButton layoutFavoritesEmpty = rootView.findViewById(id);
      if (layoutFavoritesEmpty == null) {
        break missingId;
      }

      return new LayoutFavoritesEmptyBinding((RelativeLayout) rootView, layoutFavoritesEmpty);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
