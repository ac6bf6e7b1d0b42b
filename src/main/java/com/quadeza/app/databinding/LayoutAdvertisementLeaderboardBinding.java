/*
 * Binds the leaderboard advertisement layout: inflate turns the layout resource into a view tree
 * and passes it to bind, which finds the single ImageView and wraps it with the RelativeLayout
 * root. Callers either use inflate, which always ends in bind, or call bind directly on a view
 * tree they already hold.
 */
package com.quadeza.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.quadeza.app.R;

public final class LayoutAdvertisementLeaderboardBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ImageView layoutAdvertisementLeaderboardImage;

  private LayoutAdvertisementLeaderboardBinding(@NonNull RelativeLayout rootView,
      @NonNull ImageView layoutAdvertisementLeaderboardImage) {
    this.rootView = rootView;
    this.layoutAdvertisementLeaderboardImage = layoutAdvertisementLeaderboardImage;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutAdvertisementLeaderboardBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutAdvertisementLeaderboardBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed only so the inflater can build layout params for the root, and
    // attaching is done separately below. When attachToParent is true, parent must be non-null
    // because addView is called on it.
    View root = inflater.inflate(R.layout.layout_advertisement_leaderboard, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutAdvertisementLeaderboardBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    missingId: {
      // id is set before the lookup so that, after a break, it still names the view that was not
      // found.
      id = R.id.layout_advertisement_leaderboard_image;
      ImageView layoutAdvertisementLeaderboardImage = rootView.findViewById(id);
      if (layoutAdvertisementLeaderboardImage == null) {
        break missingId;
      }

      return new LayoutAdvertisementLeaderboardBinding((RelativeLayout) rootView,
          layoutAdvertisementLeaderboardImage);
    }
    // getResourceName turns the id left by the failed lookup into its resource name, which goes
    // into the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
