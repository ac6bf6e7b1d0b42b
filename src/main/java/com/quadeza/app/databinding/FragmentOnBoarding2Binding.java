/*
 * Binds the second onboarding screen: an icon ImageView, a message text and a title text under a
 * RelativeLayout root. inflate builds the view tree and can add it to a parent. bind then finds
 * each view by ID in that order, throws on the first one missing, and otherwise passes all three
 * to the private constructor.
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

public final class FragmentOnBoarding2Binding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ImageView fragmentOnBoarding2Icon;

  @NonNull
  public final TextView fragmentOnBoarding2Message;

  @NonNull
  public final TextView fragmentOnBoarding2Title;

  private FragmentOnBoarding2Binding(@NonNull RelativeLayout rootView,
      @NonNull ImageView fragmentOnBoarding2Icon, @NonNull TextView fragmentOnBoarding2Message,
      @NonNull TextView fragmentOnBoarding2Title) {
    this.rootView = rootView;
    this.fragmentOnBoarding2Icon = fragmentOnBoarding2Icon;
    this.fragmentOnBoarding2Message = fragmentOnBoarding2Message;
    this.fragmentOnBoarding2Title = fragmentOnBoarding2Title;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentOnBoarding2Binding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentOnBoarding2Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates detached and attaches by hand only when attachToParent is true, which then requires
    // a non-null parent.
    View root = inflater.inflate(R.layout.fragment_on_boarding_2, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentOnBoarding2Binding bind(@NonNull View rootView) {
    int id;
    // Any null lookup breaks out of this block to the throw below; a full pass returns from
    // inside, so that throw is reached only on failure.
    missingId: {
      // Order is icon, message, title; id is updated before each lookup so that it holds the first
      // ID that was not found.
      id = pt.tetrapi.quadeza.R.id.fragment_on_boarding_2_icon;
      ImageView fragmentOnBoarding2Icon = rootView.findViewById(id);
      if (fragmentOnBoarding2Icon == null) {
        break missingId;
      }

      id = pt.tetrapi.quadeza.R.id.fragment_on_boarding_2_message;
      TextView fragmentOnBoarding2Message = rootView.findViewById(id);
      if (fragmentOnBoarding2Message == null) {
        break missingId;
      }

      id = pt.tetrapi.quadeza.R.id.fragment_on_boarding_2_title;
      TextView fragmentOnBoarding2Title = rootView.findViewById(id);
      if (fragmentOnBoarding2Title == null) {
        break missingId;
      }

      // The root must be a RelativeLayout, or this cast throws a ClassCastException.
      return new FragmentOnBoarding2Binding((RelativeLayout) rootView, fragmentOnBoarding2Icon,
          fragmentOnBoarding2Message, fragmentOnBoarding2Title);
    }
    // For example, a missing icon gives a message ending in ":id/fragment_on_boarding_2_icon",
    // since getResourceName returns the "package:id/name" form.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
