/*
 * Wraps the RelativeLayout root of the dialog_nice_header_error layout; no child views are held,
 * so getRoot is its only accessor. The inflate overloads load the layout and pass the root to
 * bind, which checks and casts it.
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

public final class DialogNiceHeaderErrorBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  private DialogNiceHeaderErrorBinding(@NonNull RelativeLayout rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogNiceHeaderErrorBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogNiceHeaderErrorBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing attachToParent true requires a real parent, since addView is called on it.
    View root = inflater.inflate(R.layout.dialog_nice_header_error, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogNiceHeaderErrorBinding bind(@NonNull View rootView) {
    // With no child lookups, this explicit check is the only guard against a null root; casting
    // null would not throw.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    return new DialogNiceHeaderErrorBinding((RelativeLayout) rootView);
  }
}
