/*
 * Gives typed access to the card_google_ad_carousel layout, whose LinearLayout root holds a
 * MaterialCardView and a FrameLayout container. inflate builds the layout and hands it to bind,
 * which finds the two children by id and wraps them together with the root. If either child is
 * missing, bind throws with that child's resource name instead of returning.
 */
package com.quadeza.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.google.android.material.card.MaterialCardView;
import com.quadeza.app.R;

public final class CardGoogleAdCarouselBinding implements ViewBinding
{
	@NonNull
	public final MaterialCardView cardCarousel;
	/**
	 * Not a separate child: bind fills it with the root view itself, so this field and getRoot
	 * return the same LinearLayout.
	 */
	@NonNull
	public final LinearLayout cardCarouselLayout;
	@NonNull
	public final FrameLayout cardGoogleAdCarouselContainer;
	@NonNull
	private final LinearLayout rootView;
	
	private CardGoogleAdCarouselBinding(@NonNull LinearLayout rootView, @NonNull MaterialCardView cardCarousel, @NonNull LinearLayout cardCarouselLayout, @NonNull FrameLayout cardGoogleAdCarouselContainer)
	{
		this.rootView = rootView;
		this.cardCarousel = cardCarousel;
		this.cardCarouselLayout = cardCarouselLayout;
		this.cardGoogleAdCarouselContainer = cardGoogleAdCarouselContainer;
	}
	
	@Override
	@NonNull
	public LinearLayout getRoot()
	{
		return rootView;
	}
	
	@NonNull
	public static CardGoogleAdCarouselBinding inflate(@NonNull LayoutInflater inflater)
	{
		return inflate(inflater, null, false);
	}
	
	@NonNull
	public static CardGoogleAdCarouselBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent)
	{
		// The parent only shapes the root's layout params here; attaching is done below, and
		// attachToParent true needs a non-null parent.
		final View root = inflater.inflate(R.layout.card_google_ad_carousel, parent, false);
		if (attachToParent)
		{
			parent.addView(root);
		}
		
		return bind(root);
	}
	
	@NonNull
	public static CardGoogleAdCarouselBinding bind(@NonNull View rootView)
	{
		int id;
		// If card_carousel is missing, the else branch breaks out. If only the container is
		// missing, control reaches the end of the block with id still set to the container id.
		// Both cases end at the same throw, which names the right resource.
		missingId:
		{
			id = R.id.card_carousel;
			final MaterialCardView cardCarousel = rootView.findViewById(id);
			if (cardCarousel != null)
			{
				// The cast assumes the layout's root is a LinearLayout; any other root type fails
				// here with ClassCastException.
				final LinearLayout cardCarouselLayout = (LinearLayout) rootView;
				id = R.id.card_google_ad_carousel_container;
				final FrameLayout cardGoogleAdCarouselContainer = rootView.findViewById(id);
				if (cardGoogleAdCarouselContainer != null)
				{
					return new CardGoogleAdCarouselBinding((LinearLayout) rootView, cardCarousel, cardCarouselLayout, cardGoogleAdCarouselContainer);
				}
			}
			else
			{
				break missingId;
			}
		}
		final String missingIdName = rootView.getResources().getResourceName(id);
		throw new NullPointerException("Missing required view with ID: ".concat(missingIdName));
	}
}
