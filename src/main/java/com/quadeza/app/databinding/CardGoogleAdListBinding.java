/*
 * Gives typed access to the card_google_ad_list layout, a MaterialCardView root with one
 * FrameLayout container inside. Either inflate overload ends in bind. bind finds the container by
 * id and builds the binding, or throws with the container's resource name when it is absent.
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

public final class CardGoogleAdListBinding implements ViewBinding
{
	@NonNull
	private final MaterialCardView rootView;
	
	@NonNull
	public final FrameLayout cardGoogleAdListContainer;
	/**
	 * Holds the root itself rather than a found child; bind passes the same cast view to both this
	 * field and rootView.
	 */
	@NonNull
	public final MaterialCardView cardList;
	
	private CardGoogleAdListBinding(@NonNull MaterialCardView rootView, @NonNull FrameLayout cardGoogleAdListContainer, @NonNull MaterialCardView cardList)
	{
		this.rootView = rootView;
		this.cardGoogleAdListContainer = cardGoogleAdListContainer;
		this.cardList = cardList;
	}
	
	@Override
	@NonNull
	public MaterialCardView getRoot()
	{
		return rootView;
	}
	
	@NonNull
	public static CardGoogleAdListBinding inflate(@NonNull LayoutInflater inflater)
	{
		return inflate(inflater, null, false);
	}
	
	@NonNull
	public static CardGoogleAdListBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent)
	{
		// With attachToParent true, parent must be non-null, since the view is added to it below
		// rather than by the inflater.
		final View root = inflater.inflate(R.layout.card_google_ad_list, parent, false);
		if (attachToParent)
		{
			parent.addView(root);
		}
		
		return bind(root);
	}
	
	@NonNull
	public static CardGoogleAdListBinding bind(@NonNull View rootView)
	{
		int id;
		missingId:
		{
			id = R.id.card_google_ad_list_container;
			final FrameLayout cardGoogleAdListContainer = rootView.findViewById(id);
			if (cardGoogleAdListContainer != null)
			{
				// The cast to MaterialCardView fails with ClassCastException if the layout's root
				// is of another type.
				return new CardGoogleAdListBinding((MaterialCardView) rootView, cardGoogleAdListContainer, (MaterialCardView) rootView);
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
