/*
 * Exposes the RelativeLayout root of the dialog_nice_header_success layout and nothing else.
 * Inflation goes through bind, which throws on a null root and casts it before storing it in the
 * one final field.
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

public final class DialogNiceHeaderSuccessBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  private DialogNiceHeaderSuccessBinding(@NonNull RelativeLayout rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogNiceHeaderSuccessBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogNiceHeaderSuccessBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent only informs layout params here; attaching, if asked, happens in the next step and
    // needs parent non-null.
    View root = inflater.inflate(R.layout.dialog_nice_header_success, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogNiceHeaderSuccessBinding bind(@NonNull View rootView) {
    // Without this check a null root would pass the cast and be stored, since casting null does
    // not throw.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    return new DialogNiceHeaderSuccessBinding((RelativeLayout) rootView);
  }
}
