/*
 * Gives typed access to the card_subscription layout. Its MaterialCardView root holds seven
 * TextViews and three LinearLayout containers. inflate builds the layout and hands it to bind,
 * which checks the ten children by id in a fixed order and casts the root in between. Only when
 * all ten are found does bind call the private constructor. The first missing child stops the
 * chain and makes bind throw with that child's resource name, so every field of a returned binding
 * is non-null.
 */
package com.quadeza.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.google.android.material.card.MaterialCardView;
import com.quadeza.app.R;

public final class CardSubscriptionBinding implements ViewBinding
{
	@NonNull
	public final TextView subscriptionsAMonth;
	/**
	 * The root itself, not a found child: bind casts rootView and passes it here as well as to
	 * rootView.
	 */
	@NonNull
	public final MaterialCardView subscriptionsCard;
	@NonNull
	public final TextView subscriptionsDescription;
	@NonNull
	public final TextView subscriptionsFullPrice;
	@NonNull
	public final LinearLayout subscriptionsFullPriceContainer;
	@NonNull
	public final TextView subscriptionsFullPriceCurrency;
	@NonNull
	public final LinearLayout subscriptionsMonthlyPriceContainer;
	@NonNull
	public final TextView subscriptionsPrice;
	@NonNull
	public final TextView subscriptionsPriceCurrency;
	@NonNull
	public final LinearLayout subscriptionsPricesContainer;
	@NonNull
	public final TextView subscriptionsTitle;
	@NonNull
	private final MaterialCardView rootView;
	
	/**
	 * Parameter order must match the argument order in bind; several neighbours share a type, so a
	 * swap would still compile and put views in the wrong fields.
	 */
	private CardSubscriptionBinding(@NonNull MaterialCardView rootView, @NonNull TextView subscriptionsAMonth, @NonNull MaterialCardView subscriptionsCard, @NonNull TextView subscriptionsDescription, @NonNull TextView subscriptionsFullPrice, @NonNull LinearLayout subscriptionsFullPriceContainer, @NonNull TextView subscriptionsFullPriceCurrency, @NonNull LinearLayout subscriptionsMonthlyPriceContainer, @NonNull TextView subscriptionsPrice, @NonNull TextView subscriptionsPriceCurrency, @NonNull LinearLayout subscriptionsPricesContainer, @NonNull TextView subscriptionsTitle)
	{
		this.rootView = rootView;
		this.subscriptionsAMonth = subscriptionsAMonth;
		this.subscriptionsCard = subscriptionsCard;
		this.subscriptionsDescription = subscriptionsDescription;
		this.subscriptionsFullPrice = subscriptionsFullPrice;
		this.subscriptionsFullPriceContainer = subscriptionsFullPriceContainer;
		this.subscriptionsFullPriceCurrency = subscriptionsFullPriceCurrency;
		this.subscriptionsMonthlyPriceContainer = subscriptionsMonthlyPriceContainer;
		this.subscriptionsPrice = subscriptionsPrice;
		this.subscriptionsPriceCurrency = subscriptionsPriceCurrency;
		this.subscriptionsPricesContainer = subscriptionsPricesContainer;
		this.subscriptionsTitle = subscriptionsTitle;
	}
	
	@Override
	@NonNull
	public MaterialCardView getRoot()
	{
		return rootView;
	}
	
	@NonNull
	public static CardSubscriptionBinding inflate(@NonNull LayoutInflater inflater)
	{
		return inflate(inflater, null, false);
	}
	
	@NonNull
	public static CardSubscriptionBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent)
	{
		// Parent only shapes the root's layout params; when attachToParent is true it must be
		// non-null for the addView below.
		final View root = inflater.inflate(R.layout.card_subscription, parent, false);
		if (attachToParent)
		{
			parent.addView(root);
		}
		return bind(root);
	}
	
	@NonNull
	public static CardSubscriptionBinding bind(@NonNull View rootView)
	{
		int id;
		missingId:
		{
			// Each found view leads into the next lookup. For example, if
			// subscriptions_price_currency is missing, the seven lookups before it succeed, id is
			// left at R.id.subscriptions_price_currency, and the break reaches the throw with that
			// name.
			id = R.id.subscriptions_a_month;
			final TextView subscriptionsAMonth = rootView.findViewById(id);
			if (subscriptionsAMonth != null)
			{
				// The root cast sits after the first lookup, so a root that is not a
				// MaterialCardView throws ClassCastException only once subscriptions_a_month was
				// found; if that lookup fails first, the missing-view exception is thrown instead.
				final MaterialCardView subscriptionsCard = (MaterialCardView) rootView;
				id = R.id.subscriptions_description;
				final TextView subscriptionsDescription = rootView.findViewById(id);
				if (subscriptionsDescription != null)
				{
					id = R.id.subscriptions_full_price;
					final TextView subscriptionsFullPrice = rootView.findViewById(id);
					if (subscriptionsFullPrice != null)
					{
						id = R.id.subscriptions_full_price_container;
						final LinearLayout subscriptionsFullPriceContainer = rootView.findViewById(id);
						if (subscriptionsFullPriceContainer != null)
						{
							id = R.id.subscriptions_full_price_currency;
							final TextView subscriptionsFullPriceCurrency = rootView.findViewById(id);
							if (subscriptionsFullPriceCurrency != null)
							{
								id = R.id.subscriptions_monthly_price_container;
								final LinearLayout subscriptionsMonthlyPriceContainer = rootView.findViewById(id);
								if (subscriptionsMonthlyPriceContainer != null)
								{
									id = R.id.subscriptions_price;
									final TextView subscriptionsPrice = rootView.findViewById(id);
									if (subscriptionsPrice != null)
									{
										id = R.id.subscriptions_price_currency;
										final TextView subscriptionsPriceCurrency = rootView.findViewById(id);
										if (subscriptionsPriceCurrency != null)
										{
											id = R.id.subscriptions_prices_container;
											final LinearLayout subscriptionsPricesContainer = rootView.findViewById(id);
											if (subscriptionsPricesContainer != null)
											{
												id = R.id.subscriptions_title;
												final TextView subscriptionsTitle = rootView.findViewById(id);
												if (subscriptionsTitle != null)
												{
													// rootView and subscriptionsCard are the same object
													// here.
													return new CardSubscriptionBinding((MaterialCardView) rootView, subscriptionsAMonth, subscriptionsCard, subscriptionsDescription, subscriptionsFullPrice, subscriptionsFullPriceContainer, subscriptionsFullPriceCurrency, subscriptionsMonthlyPriceContainer, subscriptionsPrice, subscriptionsPriceCurrency, subscriptionsPricesContainer, subscriptionsTitle);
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
			break missingId;
		}
		// Reached only by a break, with id holding the first lookup that returned null.
		final String missingIdName = rootView.getResources().getResourceName(id);
		throw new NullPointerException("Missing required view with ID: ".concat(missingIdName));
	}
}
