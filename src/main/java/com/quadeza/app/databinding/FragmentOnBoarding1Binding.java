/*
 * Binds the first onboarding screen: a button, a message text and a title text under a
 * RelativeLayout root. inflate builds the view tree and can add it to a parent. bind looks up the
 * three views by ID in that order and throws on the first one missing; if all are found, the
 * private constructor stores them.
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

public final class FragmentOnBoarding1Binding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final MaterialButton fragmentOnBoarding1Button;

  @NonNull
  public final TextView fragmentOnBoarding1Message;

  @NonNull
  public final TextView fragmentOnBoarding1Title;

  private FragmentOnBoarding1Binding(@NonNull RelativeLayout rootView,
      @NonNull MaterialButton fragmentOnBoarding1Button,
      @NonNull TextView fragmentOnBoarding1Message, @NonNull TextView fragmentOnBoarding1Title) {
    this.rootView = rootView;
    this.fragmentOnBoarding1Button = fragmentOnBoarding1Button;
    this.fragmentOnBoarding1Message = fragmentOnBoarding1Message;
    this.fragmentOnBoarding1Title = fragmentOnBoarding1Title;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentOnBoarding1Binding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentOnBoarding1Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates detached and attaches by hand, so when attachToParent is true parent must be
    // non-null.
    View root = inflater.inflate(R.layout.fragment_on_boarding_1, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentOnBoarding1Binding bind(@NonNull View rootView) {
    int id;
    // The block exits by break on a null lookup and returns from inside on a full pass, so the
    // throw below runs only for a missing view.
    missingId: {
      // Lookups run button, then message, then title. If both the message and the title were
      // missing, the error would name only the message, because id keeps the first failure.
      id = pt.tetrapi.quadeza.R.id.fragment_on_boarding_1_button;
      MaterialButton fragmentOnBoarding1Button = rootView.findViewById(id);
      if (fragmentOnBoarding1Button == null) {
        break missingId;
      }

      id = pt.tetrapi.quadeza.R.id.fragment_on_boarding_1_message;
      TextView fragmentOnBoarding1Message = rootView.findViewById(id);
      if (fragmentOnBoarding1Message == null) {
        break missingId;
      }

      id = pt.tetrapi.quadeza.R.id.fragment_on_boarding_1_title;
      TextView fragmentOnBoarding1Title = rootView.findViewById(id);
      if (fragmentOnBoarding1Title == null) {
        break missingId;
      }

      // The root must be a RelativeLayout; any other root type throws a ClassCastException here
      // after all three lookups succeed.
      return new FragmentOnBoarding1Binding((RelativeLayout) rootView, fragmentOnBoarding1Button,
          fragmentOnBoarding1Message, fragmentOnBoarding1Title);
    }
    // The numeric ID becomes a "package:id/name" string, so the message names the layout entry to
    // check.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
