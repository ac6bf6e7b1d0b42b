/*
 * Binds the beaches screen layout: a ViewFlipper, a list container, an empty-state frame, and an
 * included error layout wrapped in its own binding. inflate builds the tree, and bind finds each
 * required view by ID and throws on the first one that is missing. The nested error layout is
 * bound from the view found at its include ID, so its children are reached through that inner
 * binding.
 */
package com.quadeza.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ViewFlipper;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.quadeza.app.R;

public final class FragmentBeachesBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final FrameLayout fragmentBeachesCollectionEmpty;

  /**
   * Holds a nested binding rather than a raw view, so the error layout's children are reached
   * through this object.
   */
  @NonNull
  public final LayoutCollectionErrorBinding fragmentBeachesCollectionError;

  @NonNull
  public final FrameLayout fragmentBeachesListContainer;

  @NonNull
  public final ViewFlipper fragmentBeachesViewFlipper;

  private FragmentBeachesBinding(@NonNull FrameLayout rootView,
      @NonNull FrameLayout fragmentBeachesCollectionEmpty,
      @NonNull LayoutCollectionErrorBinding fragmentBeachesCollectionError,
      @NonNull FrameLayout fragmentBeachesListContainer,
      @NonNull ViewFlipper fragmentBeachesViewFlipper) {
    this.rootView = rootView;
    this.fragmentBeachesCollectionEmpty = fragmentBeachesCollectionEmpty;
    this.fragmentBeachesCollectionError = fragmentBeachesCollectionError;
    this.fragmentBeachesListContainer = fragmentBeachesListContainer;
    this.fragmentBeachesViewFlipper = fragmentBeachesViewFlipper;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentBeachesBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentBeachesBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates detached and then adds the root by hand only when attachToParent is true, which
    // needs a non-null parent.
    View root = inflater.inflate(R.layout.fragment_beaches, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentBeachesBinding bind(@NonNull View rootView) {
    int id;
    // id tracks the lookup in progress, so the throw after this block names whichever view was
    // missing first.
    missingId: {
      id = pt.tetrapi.quadeza.R.id.fragment_beaches_collection_empty;
      FrameLayout fragmentBeachesCollectionEmpty = rootView.findViewById(id);
      if (fragmentBeachesCollectionEmpty == null) {
        break missingId;
      }

      id = R.id.fragment_beaches_collection_error;
      // The include's root view is found under this ID in the outer tree.
      View fragmentBeachesCollectionError = rootView.findViewById(id);
      if (fragmentBeachesCollectionError == null) {
        break missingId;
      }
      // Runs only after the null check, so the nested bind never receives null. It can still throw
      // for a view missing inside the error layout, and it does so before the list container and
      // the flipper below are checked.
      LayoutCollectionErrorBinding binding_fragmentBeachesCollectionError = LayoutCollectionErrorBinding.bind(fragmentBeachesCollectionError);

      id = pt.tetrapi.quadeza.R.id.fragment_beaches_list_container;
      FrameLayout fragmentBeachesListContainer = rootView.findViewById(id);
      if (fragmentBeachesListContainer == null) {
        break missingId;
      }

      id = pt.tetrapi.quadeza.R.id.fragment_beaches_view_flipper;
      ViewFlipper fragmentBeachesViewFlipper = rootView.findViewById(id);
      if (fragmentBeachesViewFlipper == null) {
        break missingId;
      }

      // The root must be a FrameLayout; any other type fails this cast with a ClassCastException.
      return new FragmentBeachesBinding((FrameLayout) rootView, fragmentBeachesCollectionEmpty,
          binding_fragmentBeachesCollectionError, fragmentBeachesListContainer,
          fragmentBeachesViewFlipper);
    }
    // getResourceName yields a "package:id/name" string for the failed ID, which the message below
    // reports.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
