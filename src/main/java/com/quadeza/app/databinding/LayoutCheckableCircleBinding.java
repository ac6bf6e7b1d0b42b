/*
 * Binds the checkable circle layout: a LinearLayout root holding a MaterialCardView, an ImageView
 * and a TextView. inflate creates the tree from the layout resource and delegates to bind. bind
 * resolves the three children by id in a fixed order and returns them wrapped with the root. The
 * fields are final, so a binding always refers to the views found at bind time.
 */
package com.quadeza.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.google.android.material.card.MaterialCardView;
import com.quadeza.app.R;

public final class LayoutCheckableCircleBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final MaterialCardView checkableCircleCard;

  @NonNull
  public final ImageView checkableCircleImage;

  @NonNull
  public final TextView checkableCircleText;

  private LayoutCheckableCircleBinding(@NonNull LinearLayout rootView,
      @NonNull MaterialCardView checkableCircleCard, @NonNull ImageView checkableCircleImage,
      @NonNull TextView checkableCircleText) {
    this.rootView = rootView;
    this.checkableCircleCard = checkableCircleCard;
    this.checkableCircleImage = checkableCircleImage;
    this.checkableCircleText = checkableCircleText;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutCheckableCircleBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutCheckableCircleBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent supplies layout params only, and the root is added later if attachToParent is
    // true. That path needs a non-null parent.
    View root = inflater.inflate(R.layout.layout_checkable_circle, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutCheckableCircleBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // The order is card, then image, then text, and it decides which id is reported. For example,
    // with card and image present but the text view missing, the first two lookups pass, id ends
    // as the text id, and the exception names that view.
    missingId: {
      id = pt.tetrapi.quadeza.R.id.checkable_circle_card;
      MaterialCardView checkableCircleCard = rootView.findViewById(id);
      if (checkableCircleCard == null) {
        break missingId;
      }

      id = pt.tetrapi.quadeza.R.id.checkable_circle_image;
      ImageView checkableCircleImage = rootView.findViewById(id);
      if (checkableCircleImage == null) {
        break missingId;
      }

      id = pt.tetrapi.quadeza.R.id.checkable_circle_text;
      TextView checkableCircleText = rootView.findViewById(id);
      if (checkableCircleText == null) {
        break missingId;
      }

      return new LayoutCheckableCircleBinding((LinearLayout) rootView, checkableCircleCard,
          checkableCircleImage, checkableCircleText);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
