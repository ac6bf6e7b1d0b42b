/*
 * Binds the beach screen layout to typed fields: a RelativeLayout root holding a footer with ads
 * and leaderboards, and a ViewPager2. The inflate overloads inflate the layout and pass its root
 * to bind. bind checks four views in order: footer container, banner AdView, leaderboards
 * LinearLayout, then the pager. The binding is built only when every lookup succeeds. The first
 * missing view aborts with an exception naming its id.
 */
package com.quadeza.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewpager2.widget.ViewPager2;

import com.google.android.gms.ads.AdView;
import com.quadeza.app.R;

public final class ActivityBeachBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final FrameLayout activityBeachFooterAds;

  @NonNull
  public final AdView activityBeachFooterBannerAd;

  @NonNull
  public final LinearLayout activityBeachFooterLeaderboards;

  @NonNull
  public final ViewPager2 activityBeachViewPager;

  /**
   * Only bind calls this, after all four lookups succeed, so the public fields are never null once
   * an instance exists.
   */
  private ActivityBeachBinding(@NonNull RelativeLayout rootView,
      @NonNull FrameLayout activityBeachFooterAds, @NonNull AdView activityBeachFooterBannerAd,
      @NonNull LinearLayout activityBeachFooterLeaderboards,
      @NonNull ViewPager2 activityBeachViewPager) {
    this.rootView = rootView;
    this.activityBeachFooterAds = activityBeachFooterAds;
    this.activityBeachFooterBannerAd = activityBeachFooterBannerAd;
    this.activityBeachFooterLeaderboards = activityBeachFooterLeaderboards;
    this.activityBeachViewPager = activityBeachViewPager;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityBeachBinding inflate(@NonNull LayoutInflater inflater) {
    // Passes no parent, so the root gets no parent layout params and is never attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityBeachBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated with attachToRoot false so the result is the layout's own root, which bind expects.
    // The parent still supplies layout params, and attaching is done by hand.
    View root = inflater.inflate(R.layout.activity_beach, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityBeachBinding bind(@NonNull View rootView) {
    // On a missing view, id holds that view's id when leaving the block.
    int id;
    // A break skips every later lookup, so only the first missing view is reported. For example, a
    // layout lacking both the banner and the pager reports the banner's id.
    missingId: {
      id = R.id.activity_beach_footer_ads;
      FrameLayout activityBeachFooterAds = rootView.findViewById(id);
      if (activityBeachFooterAds == null) {
        break missingId;
      }

      id = pt.tetrapi.quadeza.R.id.activity_beach_footer_banner_ad;
      AdView activityBeachFooterBannerAd = rootView.findViewById(id);
      if (activityBeachFooterBannerAd == null) {
        break missingId;
      }

      id = pt.tetrapi.quadeza.R.id.activity_beach_footer_leaderboards;
      LinearLayout activityBeachFooterLeaderboards = rootView.findViewById(id);
      if (activityBeachFooterLeaderboards == null) {
        break missingId;
      }

      id = pt.tetrapi.quadeza.R.id.activity_beach_view_pager;
      ViewPager2 activityBeachViewPager = rootView.findViewById(id);
      if (activityBeachViewPager == null) {
        break missingId;
      }

      // Casts the root to RelativeLayout, so bind must be given this layout's root rather than any
      // ancestor or child.
      return new ActivityBeachBinding((RelativeLayout) rootView, activityBeachFooterAds,
          activityBeachFooterBannerAd, activityBeachFooterLeaderboards, activityBeachViewPager);
    }
    // Runs only after a break; the normal path has already returned above.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
