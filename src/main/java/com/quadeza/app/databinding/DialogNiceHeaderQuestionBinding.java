/*
 * Holds only the RelativeLayout root of the dialog_nice_header_question layout, reached through
 * getRoot. Both inflate overloads end in bind, which rejects a null root and casts the rest.
 */
package com.quadeza.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.quadeza.app.R;

public final class DialogNiceHeaderQuestionBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  private DialogNiceHeaderQuestionBinding(@NonNull RelativeLayout rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogNiceHeaderQuestionBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent and no attachment, so the root carries no container layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogNiceHeaderQuestionBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater never attaches; when attachToParent is true the root is added to parent
    // afterwards, which fails if parent is null.
    View root = inflater.inflate(R.layout.dialog_nice_header_question, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogNiceHeaderQuestionBinding bind(@NonNull View rootView) {
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // A root of any other view type throws ClassCastException here.
    return new DialogNiceHeaderQuestionBinding((RelativeLayout) rootView);
  }
}
