/*
 * Gives typed access to the card_google_ad_grid layout: a MaterialCardView root holding one
 * FrameLayout container. inflate builds the layout and passes it to bind. bind needs only that one
 * child lookup to succeed before it wraps the view with the root; otherwise it throws, naming the
 * missing id.
 */
package com.quadeza.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.google.android.material.card.MaterialCardView;
import com.quadeza.app.R;

public final class CardGoogleAdGridBinding implements ViewBinding
{
	@NonNull
	private final MaterialCardView rootView;
	
	@NonNull
	public final FrameLayout cardGoogleAdGridContainer;
	/**
	 * Same object as rootView: bind passes the cast root for both parameters.
	 */
	@NonNull
	public final MaterialCardView cardGrid;
	
	private CardGoogleAdGridBinding(@NonNull MaterialCardView rootView, @NonNull FrameLayout cardGoogleAdGridContainer, @NonNull MaterialCardView cardGrid)
	{
		this.rootView = rootView;
		this.cardGoogleAdGridContainer = cardGoogleAdGridContainer;
		this.cardGrid = cardGrid;
	}
	
	@Override
	@NonNull
	public MaterialCardView getRoot()
	{
		return rootView;
	}
	
	@NonNull
	public static CardGoogleAdGridBinding inflate(@NonNull LayoutInflater inflater)
	{
		return inflate(inflater, null, false);
	}
	
	@NonNull
	public static CardGoogleAdGridBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent)
	{
		// Parent is used only for layout params here; the attaching happens below, and
		// attachToParent true with a null parent makes addView throw.
		final View root = inflater.inflate(R.layout.card_google_ad_grid, parent, false);
		if (attachToParent)
		{
			parent.addView(root);
		}
		
		return bind(root);
	}
	
	@NonNull
	public static CardGoogleAdGridBinding bind(@NonNull View rootView)
	{
		int id;
		missingId:
		{
			id = R.id.card_google_ad_grid_container;
			final FrameLayout cardGoogleAdGridContainer = rootView.findViewById(id);
			if (cardGoogleAdGridContainer != null)
			{
				// The root must be a MaterialCardView, or the cast throws ClassCastException
				// before any binding is built.
				return new CardGoogleAdGridBinding((MaterialCardView) rootView, cardGoogleAdGridContainer, (MaterialCardView) rootView);
			}
			else
			{
				break missingId;
			}
		}
		// Reached only when the container lookup returned null, with id still holding that
		// container's id.
		final String missingIdName = rootView.getResources().getResourceName(id);
		throw new NullPointerException("Missing required view with ID: ".concat(missingIdName));
	}
}
