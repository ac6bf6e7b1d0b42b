/*
 * Binds the three views of the dialog_loading layout, an image, a progress bar and a text, to
 * final fields under a LinearLayout root. Inflation ends in bind, which looks the views up by id
 * in that order and either builds the binding or throws for the first one absent.
 */
package com.quadeza.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.quadeza.app.R;

public final class DialogLoadingBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView dialogLoadingImage;

  @NonNull
  public final ProgressBar dialogLoadingProgress;

  @NonNull
  public final TextView dialogLoadingText;

  /**
   * Private, so each instance comes from bind with all three views already checked non-null.
   */
  private DialogLoadingBinding(@NonNull LinearLayout rootView, @NonNull ImageView dialogLoadingImage,
      @NonNull ProgressBar dialogLoadingProgress, @NonNull TextView dialogLoadingText) {
    this.rootView = rootView;
    this.dialogLoadingImage = dialogLoadingImage;
    this.dialogLoadingProgress = dialogLoadingProgress;
    this.dialogLoadingText = dialogLoadingText;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogLoadingBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogLoadingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Not attached during inflation so the returned view is the layout root; attachToParent true
    // with a null parent fails at addView.
    View root = inflater.inflate(R.layout.dialog_loading, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogLoadingBinding bind(@NonNull View rootView) {
    // Tracks the id currently looked up; a break sends it to the error path.
    int id;
    missingId: {
      id = pt.tetrapi.quadeza.R.id.dialog_loading_image;
      ImageView dialogLoadingImage = rootView.findViewById(pt.tetrapi.quadeza.R.id.dialog_loading_image);
      if (dialogLoadingImage == null) {
        break missingId;
      }

      id = pt.tetrapi.quadeza.R.id.dialog_loading_progress;
      ProgressBar dialogLoadingProgress = rootView.findViewById(pt.tetrapi.quadeza.R.id.dialog_loading_progress);
      if (dialogLoadingProgress == null) {
        break missingId;
      }

      id = pt.tetrapi.quadeza.R.id.dialog_loading_text;
      TextView dialogLoadingText = rootView.findViewById(pt.tetrapi.quadeza.R.id.dialog_loading_text);
      if (dialogLoadingText == null) {
        break missingId;
      }

      // The cast needs the layout's top element to be a LinearLayout.
      return new DialogLoadingBinding((LinearLayout) rootView, dialogLoadingImage, dialogLoadingProgress,
          dialogLoadingText);
    }
    // Resolves the id to its resource name so the exception names the missing view, e.g.
    // dialog_loading_text if only the text is absent.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
