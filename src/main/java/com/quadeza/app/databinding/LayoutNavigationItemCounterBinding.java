/*
 * Binds the navigation item counter layout: a RelativeLayout root with a MaterialCardView and a
 * TextView. inflate builds the tree from the layout resource and delegates to bind. bind resolves
 * the card, then the text, by id and stops at the first missing one, throwing with its resource
 * name. Otherwise it returns the binding holding the root and both views.
 */
package com.quadeza.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.google.android.material.card.MaterialCardView;
import com.quadeza.app.R;

public final class LayoutNavigationItemCounterBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final MaterialCardView layoutNavigationItemCounterCard;

  @NonNull
  public final TextView layoutNavigationItemCounterText;

  private LayoutNavigationItemCounterBinding(@NonNull RelativeLayout rootView,
      @NonNull MaterialCardView layoutNavigationItemCounterCard,
      @NonNull TextView layoutNavigationItemCounterText) {
    this.rootView = rootView;
    this.layoutNavigationItemCounterCard = layoutNavigationItemCounterCard;
    this.layoutNavigationItemCounterText = layoutNavigationItemCounterText;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutNavigationItemCounterBinding inflate(@NonNull LayoutInflater inflater) {
    // Shortcut for a standalone tree: no parent is given and nothing is attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutNavigationItemCounterBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with parent but without attaching lets the root take parent's layout params. When
    // attachToParent is true, parent must be non-null because addView is called on it.
    View root = inflater.inflate(R.layout.layout_navigation_item_counter, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutNavigationItemCounterBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    missingId: {
      id = R.id.layout_navigation_item_counter_card;
      MaterialCardView layoutNavigationItemCounterCard = rootView.findViewById(id);
      if (layoutNavigationItemCounterCard == null) {
        break missingId;
      }

      // If the card was found but this text view is missing, id now holds the text id, so the
      // break reports the text view rather than the card.
      id = R.id.layout_navigation_item_counter_text;
      TextView layoutNavigationItemCounterText = rootView.findViewById(id);
      if (layoutNavigationItemCounterText == null) {
        break missingId;
      }

      return new LayoutNavigationItemCounterBinding((RelativeLayout) rootView,
          layoutNavigationItemCounterCard, layoutNavigationItemCounterText);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
