/*
 * Binds the bottom-sheet search layout, whose LinearLayout root holds a toolbar and a
 * RecyclerView. inflate creates the view tree from the layout resource and hands it to bind, which
 * resolves both children by id and wraps them with the root. A caller may also call bind on a tree
 * it has already inflated. The binding cannot change once built, and every field comes from the
 * single root passed to bind.
 */
package com.quadeza.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.google.android.material.appbar.MaterialToolbar;
import com.quadeza.app.R;

public final class LayoutBottomSheetSearchBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * This is the same object as rootView, because bind casts the root itself rather than looking it
   * up by id.
   */
  @NonNull
  public final LinearLayout layoutBottomSheetSearchContainer;

  @NonNull
  public final RecyclerView layoutBottomSheetSearchRecyclerView;

  @NonNull
  public final MaterialToolbar layoutBottomSheetSearchToolbar;

  private LayoutBottomSheetSearchBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout layoutBottomSheetSearchContainer,
      @NonNull RecyclerView layoutBottomSheetSearchRecyclerView,
      @NonNull MaterialToolbar layoutBottomSheetSearchToolbar) {
    this.rootView = rootView;
    this.layoutBottomSheetSearchContainer = layoutBottomSheetSearchContainer;
    this.layoutBottomSheetSearchRecyclerView = layoutBottomSheetSearchRecyclerView;
    this.layoutBottomSheetSearchToolbar = layoutBottomSheetSearchToolbar;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutBottomSheetSearchBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutBottomSheetSearchBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating against parent without attaching gives the root layout params from parent. When
    // attachToParent is true, parent must be non-null because addView follows.
    View root = inflater.inflate(R.layout.layout_bottom_sheet_search, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutBottomSheetSearchBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    missingId: {
      LinearLayout layoutBottomSheetSearchContainer = (LinearLayout) rootView;

      id = R.id.layout_bottom_sheet_search_recycler_view;
      RecyclerView layoutBottomSheetSearchRecyclerView = rootView.findViewById(id);
      if (layoutBottomSheetSearchRecyclerView == null) {
        break missingId;
      }

      // Lookups run in order. If the RecyclerView is found but the toolbar is not, id holds the
      // toolbar id when the block is left, so the thrown message names the toolbar.
      id = R.id.layout_bottom_sheet_search_toolbar;
      MaterialToolbar layoutBottomSheetSearchToolbar = rootView.findViewById(id);
      if (layoutBottomSheetSearchToolbar == null) {
        break missingId;
      }

      return new LayoutBottomSheetSearchBinding((LinearLayout) rootView,
          layoutBottomSheetSearchContainer, layoutBottomSheetSearchRecyclerView,
          layoutBottomSheetSearchToolbar);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
