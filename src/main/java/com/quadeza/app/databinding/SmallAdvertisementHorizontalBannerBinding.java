/*
 * Binds the small horizontal banner layout, a RelativeLayout root with one TextView. inflate
 * creates the tree from the layout resource and delegates to bind. bind finds the text view by id
 * and returns it with the root, or throws NullPointerException naming the id when it is absent.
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

import com.quadeza.app.R;

public final class SmallAdvertisementHorizontalBannerBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final TextView smallAdvertisementHorizontalBannerText;

  private SmallAdvertisementHorizontalBannerBinding(@NonNull RelativeLayout rootView,
      @NonNull TextView smallAdvertisementHorizontalBannerText) {
    this.rootView = rootView;
    this.smallAdvertisementHorizontalBannerText = smallAdvertisementHorizontalBannerText;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SmallAdvertisementHorizontalBannerBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SmallAdvertisementHorizontalBannerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent supplies layout params only; attaching happens below when attachToParent is true,
    // which requires a non-null parent.
    View root = inflater.inflate(R.layout.small_advertisement_horizontal_banner, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SmallAdvertisementHorizontalBannerBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    missingId: {
      id = R.id.small_advertisement_horizontal_banner_text;
      TextView smallAdvertisementHorizontalBannerText = rootView.findViewById(id);
      if (smallAdvertisementHorizontalBannerText == null) {
        break missingId;
      }

      // Reached only when the text view exists. The cast throws ClassCastException if the root is
      // not a RelativeLayout.
      return new SmallAdvertisementHorizontalBannerBinding((RelativeLayout) rootView,
          smallAdvertisementHorizontalBannerText);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
