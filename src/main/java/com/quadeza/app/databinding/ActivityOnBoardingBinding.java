/*
 * Binds the activity_on_boarding layout, an intro screen built around an AppIntroViewPager. It has
 * a header with an image and a logo, a footer flexbox, back and next cards, a skip button, a done
 * label and an indicator container. inflate creates the tree and bind resolves each child by id in
 * a fixed order. bind returns a binding only when every required view exists; otherwise it throws
 * NullPointerException naming the first missing id. The root view is stored twice, once as the
 * private root for getRoot and once as the public onBoardingActivityRoot.
 */
package com.quadeza.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.github.paolorotolo.appintro.AppIntroViewPager;
import com.google.android.flexbox.FlexboxLayout;
import com.google.android.material.button.MaterialButton;
import com.google.android.material.card.MaterialCardView;
import com.quadeza.app.R;

public final class ActivityOnBoardingBinding implements ViewBinding {
  /**
   * Same object as onBoardingActivityRoot; both are set from the single cast root in bind.
   */
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final FlexboxLayout activityOnBoardingFooter;

  @NonNull
  public final FrameLayout activityOnBoardingHeaderContainer;

  @NonNull
  public final ImageView activityOnBoardingHeaderImage;

  @NonNull
  public final ImageView activityOnBoardingHeaderLogo;

  @NonNull
  public final MaterialCardView back;

  @NonNull
  public final TextView done;

  @NonNull
  public final FrameLayout indicatorContainer;

  @NonNull
  public final MaterialCardView next;

  /**
   * Not looked up by id but taken from the root itself, so it is never a child and can never be
   * reported missing.
   */
  @NonNull
  public final RelativeLayout onBoardingActivityRoot;

  @NonNull
  public final MaterialButton skip;

  @NonNull
  public final AppIntroViewPager viewPager;

  /**
   * Private; instances exist only after bind has checked each required view.
   */
  private ActivityOnBoardingBinding(@NonNull RelativeLayout rootView,
      @NonNull FlexboxLayout activityOnBoardingFooter,
      @NonNull FrameLayout activityOnBoardingHeaderContainer,
      @NonNull ImageView activityOnBoardingHeaderImage,
      @NonNull ImageView activityOnBoardingHeaderLogo, @NonNull MaterialCardView back,
      @NonNull TextView done, @NonNull FrameLayout indicatorContainer,
      @NonNull MaterialCardView next, @NonNull RelativeLayout onBoardingActivityRoot,
      @NonNull MaterialButton skip, @NonNull AppIntroViewPager viewPager) {
    this.rootView = rootView;
    this.activityOnBoardingFooter = activityOnBoardingFooter;
    this.activityOnBoardingHeaderContainer = activityOnBoardingHeaderContainer;
    this.activityOnBoardingHeaderImage = activityOnBoardingHeaderImage;
    this.activityOnBoardingHeaderLogo = activityOnBoardingHeaderLogo;
    this.back = back;
    this.done = done;
    this.indicatorContainer = indicatorContainer;
    this.next = next;
    this.onBoardingActivityRoot = onBoardingActivityRoot;
    this.skip = skip;
    this.viewPager = viewPager;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityOnBoardingBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent and no attachment; the returned root is free to be passed to setContentView or
    // added elsewhere.
    return inflate(inflater, null, false);
  }

  /**
   * When attachToParent is true, parent must not be null, because the code calls parent.addView on
   * it.
   */
  @NonNull
  public static ActivityOnBoardingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false so the inflater returns the layout root rather than the parent. That
    // root is what bind expects.
    View root = inflater.inflate(R.layout.activity_on_boarding, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Resolves children in declaration order and stops at the first absent one. Views later in the
   * list are not looked up in that case.
   */
  @NonNull
  public static ActivityOnBoardingBinding bind(@NonNull View rootView) {
    int id;
    // Each id is stored before its lookup, so after a break, id holds the missing view's id. For
    // example, if back is found but done is absent, the done id is what gets reported.
    missingId: {
      id = pt.tetrapi.quadeza.R.id.activity_on_boarding_footer;
      FlexboxLayout activityOnBoardingFooter = rootView.findViewById(id);
      if (activityOnBoardingFooter == null) {
        break missingId;
      }

      id = pt.tetrapi.quadeza.R.id.activity_on_boarding_header_container;
      FrameLayout activityOnBoardingHeaderContainer = rootView.findViewById(id);
      if (activityOnBoardingHeaderContainer == null) {
        break missingId;
      }

      id = pt.tetrapi.quadeza.R.id.activity_on_boarding_header_image;
      ImageView activityOnBoardingHeaderImage = rootView.findViewById(id);
      if (activityOnBoardingHeaderImage == null) {
        break missingId;
      }

      id = pt.tetrapi.quadeza.R.id.activity_on_boarding_header_logo;
      ImageView activityOnBoardingHeaderLogo = rootView.findViewById(id);
      if (activityOnBoardingHeaderLogo == null) {
        break missingId;
      }

      id = pt.tetrapi.quadeza.R.id.back;
      MaterialCardView back = rootView.findViewById(id);
      if (back == null) {
        break missingId;
      }

      id = pt.tetrapi.quadeza.R.id.done;
      TextView done = rootView.findViewById(id);
      if (done == null) {
        break missingId;
      }

      id = R.id.indicator_container;
      FrameLayout indicatorContainer = rootView.findViewById(id);
      if (indicatorContainer == null) {
        break missingId;
      }

      id = pt.tetrapi.quadeza.R.id.next;
      MaterialCardView next = rootView.findViewById(id);
      if (next == null) {
        break missingId;
      }

      // The root view itself is the on-boarding root
      RelativeLayout onBoardingActivityRoot = (RelativeLayout) rootView;

      // The root cast above sits between the next and skip lookups and does not touch id, so a
      // missing skip still reports the skip id.
      id = pt.tetrapi.quadeza.R.id.skip;
      MaterialButton skip = rootView.findViewById(id);
      if (skip == null) {
        break missingId;
      }

      id = pt.tetrapi.quadeza.R.id.view_pager;
      AppIntroViewPager viewPager = rootView.findViewById(id);
      if (viewPager == null) {
        break missingId;
      }

      // Passes the same cast root as both rootView and onBoardingActivityRoot. The cast throws
      // ClassCastException if the root is not a RelativeLayout.
      return new ActivityOnBoardingBinding((RelativeLayout) rootView, activityOnBoardingFooter,
          activityOnBoardingHeaderContainer, activityOnBoardingHeaderImage,
          activityOnBoardingHeaderLogo, back, done, indicatorContainer, next,
          onBoardingActivityRoot, skip, viewPager);
    }
    // Builds a package:type/entry name from the failing id for the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
