/*
 * Binds one row of the bottom-sheet search list: a RelativeLayout holding a distance TextView and
 * a main text TextView. inflate builds the row from its layout resource and passes it to bind,
 * which looks up both text views by id and throws as soon as either is absent. The returned
 * binding keeps the root, exposed through getRoot, plus the two text views.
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

import com.quadeza.app.R;

public final class LayoutBottomSheetSearchItemBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final TextView layoutSearchItemDistance;

  @NonNull
  public final TextView layoutSearchItemText;

  private LayoutBottomSheetSearchItemBinding(@NonNull RelativeLayout rootView,
      @NonNull TextView layoutSearchItemDistance, @NonNull TextView layoutSearchItemText) {
    this.rootView = rootView;
    this.layoutSearchItemDistance = layoutSearchItemDistance;
    this.layoutSearchItemText = layoutSearchItemText;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutBottomSheetSearchItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutBottomSheetSearchItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with attach set to false lets the row take layout params from parent without
    // being added to it. Only the attachToParent branch adds the row, and that branch needs a
    // non-null parent.
    View root = inflater.inflate(R.layout.layout_bottom_sheet_search_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutBottomSheetSearchItemBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // Each id is assigned before its lookup. Breaking out of the block leaves the failing id in
    // place, and getResourceName turns it into the name used in the exception text.
    missingId: {
      id = pt.tetrapi.quadeza.R.id.layout_search_item_distance;
      TextView layoutSearchItemDistance = rootView.findViewById(id);
      if (layoutSearchItemDistance == null) {
        break missingId;
      }

      id = pt.tetrapi.quadeza.R.id.layout_search_item_text;
      TextView layoutSearchItemText = rootView.findViewById(id);
      if (layoutSearchItemText == null) {
        break missingId;
      }

      // The cast throws ClassCastException if the layout's root is not a RelativeLayout.
      return new LayoutBottomSheetSearchItemBinding((RelativeLayout) rootView,
          layoutSearchItemDistance, layoutSearchItemText);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
