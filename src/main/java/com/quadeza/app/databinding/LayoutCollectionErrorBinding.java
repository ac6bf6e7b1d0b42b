/*
 * Binds the collection error layout: a RelativeLayout root holding a MaterialButton and a TextView
 * for the message. inflate creates the tree and hands it to bind, which finds both views by id and
 * wraps them with the root. Callers that already hold the inflated tree can call bind alone.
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

import com.google.android.material.button.MaterialButton;
import com.quadeza.app.R;

public final class LayoutCollectionErrorBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  /**
   * This view is found under the id layout_collection_error, the same name as the layout resource,
   * but it is a button and not the layout root.
   */
  @NonNull
  public final MaterialButton layoutCollectionError;

  @NonNull
  public final TextView viewErrorCollectionText;

  private LayoutCollectionErrorBinding(@NonNull RelativeLayout rootView,
      @NonNull MaterialButton layoutCollectionError, @NonNull TextView viewErrorCollectionText) {
    this.rootView = rootView;
    this.layoutCollectionError = layoutCollectionError;
    this.viewErrorCollectionText = viewErrorCollectionText;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutCollectionErrorBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutCollectionErrorBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent gives the root its layout params but is not attached to here. attachToParent true
    // requires a non-null parent for the addView below.
    View root = inflater.inflate(R.layout.layout_collection_error, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutCollectionErrorBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    missingId: {
      id = pt.tetrapi.quadeza.R.id.layout_collection_error;
      MaterialButton layoutCollectionError = rootView.findViewById(id);
      if (layoutCollectionError == null) {
        break missingId;
      }

      // This lookup is reached only after the button was found. If it fails, id holds the text
      // view's id and the message names it.
      id = pt.tetrapi.quadeza.R.id.view_error_collection_text;
      TextView viewErrorCollectionText = rootView.findViewById(id);
      if (viewErrorCollectionText == null) {
        break missingId;
      }

      return new LayoutCollectionErrorBinding((RelativeLayout) rootView, layoutCollectionError,
          viewErrorCollectionText);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
