/*
 * Binds the dialog_nice_layout card: a header placeholder, a title and a message, a container and
 * three footer buttons, held in final fields alongside the root card. inflate loads the layout and
 * calls bind, which looks up those seven children by id in order and stops at the first missing
 * one with a NullPointerException naming it. The root also appears as dialogNiceLayoutParent,
 * taken from the root itself, so both fields hold one object.
 */
package com.quadeza.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.google.android.material.button.MaterialButton;
import com.google.android.material.card.MaterialCardView;
import com.quadeza.app.R;

public final class DialogNiceLayoutBinding implements ViewBinding {
  /**
   * Root card; the same object is also exposed as dialogNiceLayoutParent.
   */
  @NonNull
  private final MaterialCardView rootView;

  @NonNull
  public final TextView dialogNiceBodyMessage;

  @NonNull
  public final TextView dialogNiceBodyTitle;

  @NonNull
  public final LinearLayout dialogNiceContainer;

  /**
   * bind requires all three footer buttons to exist, whatever number of actions a dialog shows.
   */
  @NonNull
  public final MaterialButton dialogNiceFooterNegativeButton;

  @NonNull
  public final MaterialButton dialogNiceFooterNeutralButton;

  @NonNull
  public final MaterialButton dialogNiceFooterPositiveButton;

  /**
   * Looked up like the other children; this class places nothing inside it.
   */
  @NonNull
  public final FrameLayout dialogNiceHeaderPlaceholder;

  /**
   * Not found by id: bind takes it from the root, so it is non-null whenever the root is.
   */
  @NonNull
  public final MaterialCardView dialogNiceLayoutParent;

  /**
   * Private so only bind creates instances; the three MaterialButton and two TextView parameters
   * could be swapped without a compile error, so keep the order matched with the call in bind.
   */
  private DialogNiceLayoutBinding(@NonNull MaterialCardView rootView,
      @NonNull TextView dialogNiceBodyMessage, @NonNull TextView dialogNiceBodyTitle,
      @NonNull LinearLayout dialogNiceContainer,
      @NonNull MaterialButton dialogNiceFooterNegativeButton,
      @NonNull MaterialButton dialogNiceFooterNeutralButton,
      @NonNull MaterialButton dialogNiceFooterPositiveButton,
      @NonNull FrameLayout dialogNiceHeaderPlaceholder,
      @NonNull MaterialCardView dialogNiceLayoutParent) {
    this.rootView = rootView;
    this.dialogNiceBodyMessage = dialogNiceBodyMessage;
    this.dialogNiceBodyTitle = dialogNiceBodyTitle;
    this.dialogNiceContainer = dialogNiceContainer;
    this.dialogNiceFooterNegativeButton = dialogNiceFooterNegativeButton;
    this.dialogNiceFooterNeutralButton = dialogNiceFooterNeutralButton;
    this.dialogNiceFooterPositiveButton = dialogNiceFooterPositiveButton;
    this.dialogNiceHeaderPlaceholder = dialogNiceHeaderPlaceholder;
    this.dialogNiceLayoutParent = dialogNiceLayoutParent;
  }

  @Override
  @NonNull
  public MaterialCardView getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogNiceLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root card gets no layout params from a container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogNiceLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Never attached by the inflater, so the returned view is the card itself, which bind needs
    // for its casts; attachToParent true with a null parent throws at addView.
    View root = inflater.inflate(R.layout.dialog_nice_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogNiceLayoutBinding bind(@NonNull View rootView) {
    // Holds the id of the current lookup; on a break it names the view that was missing.
    int id;
    missingId: {
      id = pt.tetrapi.quadeza.R.id.dialog_nice_body_message;
      TextView dialogNiceBodyMessage = rootView.findViewById(pt.tetrapi.quadeza.R.id.dialog_nice_body_message);
      if (dialogNiceBodyMessage == null) {
        break missingId;
      }

      id = pt.tetrapi.quadeza.R.id.dialog_nice_body_title;
      TextView dialogNiceBodyTitle = rootView.findViewById(pt.tetrapi.quadeza.R.id.dialog_nice_body_title);
      if (dialogNiceBodyTitle == null) {
        break missingId;
      }

      id = R.id.dialog_nice_container;
      LinearLayout dialogNiceContainer = rootView.findViewById(R.id.dialog_nice_container);
      if (dialogNiceContainer == null) {
        break missingId;
      }

      id = pt.tetrapi.quadeza.R.id.dialog_nice_footer_negative_button;
      MaterialButton dialogNiceFooterNegativeButton = rootView.findViewById(pt.tetrapi.quadeza.R.id.dialog_nice_footer_negative_button);
      if (dialogNiceFooterNegativeButton == null) {
        break missingId;
      }

      id = pt.tetrapi.quadeza.R.id.dialog_nice_footer_neutral_button;
      MaterialButton dialogNiceFooterNeutralButton = rootView.findViewById(pt.tetrapi.quadeza.R.id.dialog_nice_footer_neutral_button);
      if (dialogNiceFooterNeutralButton == null) {
        break missingId;
      }

      id = pt.tetrapi.quadeza.R.id.dialog_nice_footer_positive_button;
      MaterialButton dialogNiceFooterPositiveButton = rootView.findViewById(pt.tetrapi.quadeza.R.id.dialog_nice_footer_positive_button);
      if (dialogNiceFooterPositiveButton == null) {
        break missingId;
      }

      id = R.id.dialog_nice_header_placeholder;
      FrameLayout dialogNiceHeaderPlaceholder = rootView.findViewById(R.id.dialog_nice_header_placeholder);
      if (dialogNiceHeaderPlaceholder == null) {
        break missingId;
      }

      // Taken from the root instead of a lookup; a root that is not a MaterialCardView throws
      // ClassCastException here, before any binding is built.
      MaterialCardView dialogNiceLayoutParent = (MaterialCardView) rootView;

      // Reached only after all seven lookups succeeded; the root card is passed twice, as root and
      // as dialogNiceLayoutParent.
      return new DialogNiceLayoutBinding((MaterialCardView) rootView, dialogNiceBodyMessage,
          dialogNiceBodyTitle, dialogNiceContainer, dialogNiceFooterNegativeButton,
          dialogNiceFooterNeutralButton, dialogNiceFooterPositiveButton, dialogNiceHeaderPlaceholder,
          dialogNiceLayoutParent);
    }
    // Reports only the first missing view, by resource name, e.g. the placeholder's name if it
    // alone is absent.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
