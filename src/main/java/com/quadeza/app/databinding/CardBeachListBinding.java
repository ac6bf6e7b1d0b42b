/*
 * Gives typed access to the nine child views of the card_beach_list layout, whose root is a
 * MaterialCardView. Either inflate overload inflates the layout and passes the new view to bind.
 * bind looks up each child by id in a fixed order and stores it in a final field through the
 * private constructor. A binding is built only after every lookup succeeds, so callers can use any
 * field without a null check; if any child is missing, bind throws instead of returning a partial
 * binding. Instances hold no other state and are made only through inflate or bind.
 */
package com.quadeza.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.google.android.material.card.MaterialCardView;
import com.quadeza.app.R;

public final class CardBeachListBinding implements ViewBinding
{
	@NonNull
	public final MaterialCardView cardBeachListCurling;
	@NonNull
	public final ImageView cardBeachListFavorite;
	@NonNull
	public final ImageView cardBeachListImage;
	@NonNull
	public final TextView cardBeachListName;
	@NonNull
	public final MaterialCardView cardBeachListSky;
	@NonNull
	public final ImageView cardBeachListSkyIcon;
	@NonNull
	public final TextView cardBeachListTemperature;
	@NonNull
	public final TextView cardBeachListWind;
	@NonNull
	public final TextView cardBeachListWindDirection;
	/**
	 * The view bind received, returned by getRoot; bind casts it, so a root of any other type
	 * fails with ClassCastException before a binding exists.
	 */
	@NonNull
	private final MaterialCardView rootView;
	
	private CardBeachListBinding(@NonNull MaterialCardView rootView, @NonNull MaterialCardView cardBeachListCurling, @NonNull ImageView cardBeachListFavorite, @NonNull ImageView cardBeachListImage, @NonNull TextView cardBeachListName, @NonNull MaterialCardView cardBeachListSky, @NonNull ImageView cardBeachListSkyIcon, @NonNull TextView cardBeachListTemperature, @NonNull TextView cardBeachListWind, @NonNull TextView cardBeachListWindDirection)
	{
		this.rootView = rootView;
		this.cardBeachListCurling = cardBeachListCurling;
		this.cardBeachListFavorite = cardBeachListFavorite;
		this.cardBeachListImage = cardBeachListImage;
		this.cardBeachListName = cardBeachListName;
		this.cardBeachListSky = cardBeachListSky;
		this.cardBeachListSkyIcon = cardBeachListSkyIcon;
		this.cardBeachListTemperature = cardBeachListTemperature;
		this.cardBeachListWind = cardBeachListWind;
		this.cardBeachListWindDirection = cardBeachListWindDirection;
	}
	
	@Override
	@NonNull
	public MaterialCardView getRoot()
	{
		return rootView;
	}
	
	@NonNull
	public static CardBeachListBinding inflate(@NonNull LayoutInflater inflater)
	{
		// Inflates with no parent and without attaching, so the root gets no layout params from a
		// container.
		return inflate(inflater, null, false);
	}
	
	@NonNull
	public static CardBeachListBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent)
	{
		// Passing parent with false lets the inflater build the root's layout params from parent
		// while the check below does the attaching; with attachToParent true, parent must not be
		// null or addView throws.
		final View root = inflater.inflate(R.layout.card_beach_list, parent, false);
		if (attachToParent)
		{
			parent.addView(root);
		}
		return bind(root);
	}
	
	@NonNull
	public static CardBeachListBinding bind(@NonNull View rootView)
	{
		// id holds the last looked-up view id, reported when that view is missing
		int id;
		// Each found view leads into the next lookup, and the first null breaks out of this block.
		// For example, if card_beach_list_sky is absent, the first four lookups succeed, id is
		// left at R.id.card_beach_list_sky, and the exception below names that resource.
		missingId:
		{
			id = R.id.card_beach_list_curling;
			final MaterialCardView cardBeachListCurling = rootView.findViewById(id);
			if (cardBeachListCurling != null)
			{
				id = R.id.card_beach_list_favorite;
				final ImageView cardBeachListFavorite = rootView.findViewById(id);
				if (cardBeachListFavorite != null)
				{
					id = R.id.card_beach_list_image;
					final ImageView cardBeachListImage = rootView.findViewById(id);
					if (cardBeachListImage != null)
					{
						id = R.id.card_beach_list_name;
						final TextView cardBeachListName = rootView.findViewById(id);
						if (cardBeachListName != null)
						{
							id = R.id.card_beach_list_sky;
							final MaterialCardView cardBeachListSky = rootView.findViewById(id);
							if (cardBeachListSky != null)
							{
								id = R.id.card_beach_list_sky_icon;
								final ImageView cardBeachListSkyIcon = rootView.findViewById(id);
								if (cardBeachListSkyIcon != null)
								{
									id = R.id.card_beach_list_temperature;
									final TextView cardBeachListTemperature = rootView.findViewById(id);
									if (cardBeachListTemperature != null)
									{
										id = R.id.card_beach_list_wind;
										final TextView cardBeachListWind = rootView.findViewById(id);
										if (cardBeachListWind != null)
										{
											id = R.id.card_beach_list_wind_direction;
											final TextView cardBeachListWindDirection = rootView.findViewById(id);
											if (cardBeachListWindDirection != null)
											{
												return new CardBeachListBinding((MaterialCardView) rootView, cardBeachListCurling, cardBeachListFavorite, cardBeachListImage, cardBeachListName, cardBeachListSky, cardBeachListSkyIcon, cardBeachListTemperature, cardBeachListWind, cardBeachListWindDirection);
											}
											break missingId;
										}
										break missingId;
									}
									break missingId;
								}
								break missingId;
							}
							break missingId;
						}
						break missingId;
					}
					break missingId;
				}
				break missingId;
			}
			break missingId;
		}
		final String missingIdName = rootView.getResources().getResourceName(id);
		// Thrown instead of returning null, so no caller ever receives a binding with an absent
		// view.
		throw new NullPointerException("Missing required view with ID: ".concat(missingIdName));
	}
}
