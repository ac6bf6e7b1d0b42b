/*
 * Binds the empty-collection layout, a RelativeLayout root with an icon ImageView and a message
 * TextView. inflate builds the tree from the layout resource and delegates to bind. bind checks
 * both children by id and builds the binding, throwing NullPointerException with the resource name
 * of the first view it cannot find.
 */
package com.quadeza.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.quadeza.app.R;

public final class LayoutCollectionEmptyBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ImageView viewEmptyCollectionIcon;

  @NonNull
  public final TextView viewEmptyCollectionText;

  private LayoutCollectionEmptyBinding(@NonNull RelativeLayout rootView,
      @NonNull ImageView viewEmptyCollectionIcon, @NonNull TextView viewEmptyCollectionText) {
    this.rootView = rootView;
    this.viewEmptyCollectionIcon = viewEmptyCollectionIcon;
    this.viewEmptyCollectionText = viewEmptyCollectionText;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutCollectionEmptyBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the root gets no layout params from a container and is not
    // attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutCollectionEmptyBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.layout_collection_empty, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutCollectionEmptyBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // The labeled block lets any failed lookup jump to the shared error path below, while id still
    // holds that lookup's id.
    missingId: {
      id = pt.tetrapi.quadeza.R.id.view_empty_collection_icon;
      ImageView viewEmptyCollectionIcon = rootView.findViewById(id);
      if (viewEmptyCollectionIcon == null) {
        break missingId;
      }

      id = pt.tetrapi.quadeza.R.id.view_empty_collection_text;
      TextView viewEmptyCollectionText = rootView.findViewById(id);
      if (viewEmptyCollectionText == null) {
        break missingId;
      }

      // The cast requires the layout's root to be a RelativeLayout; otherwise ClassCastException
      // is thrown.
      return new LayoutCollectionEmptyBinding((RelativeLayout) rootView, viewEmptyCollectionIcon,
          viewEmptyCollectionText);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
