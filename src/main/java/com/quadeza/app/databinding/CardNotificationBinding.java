/*
 * Gives typed access to the card_notification layout. Its MaterialCardView root holds a
 * RelativeLayout, five TextViews and an inner MaterialCardView. inflate builds the layout and
 * passes it to bind, which casts the root and then looks up the seven children by id, one after
 * another. The binding is built only when all seven are found; a missing child ends the chain and
 * makes bind throw with that child's resource name, so no caller ever holds a partial binding.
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

import com.google.android.material.card.MaterialCardView;
import com.quadeza.app.R;

public final class CardNotificationBinding implements ViewBinding
{
	/**
	 * Not found by id: holds the root itself, the same object getRoot returns.
	 */
	@NonNull
	public final MaterialCardView cardNotification;
	@NonNull
	public final TextView cardNotificationDate;
	@NonNull
	public final RelativeLayout cardNotificationHeaderContainer;
	@NonNull
	public final TextView cardNotificationListMessage;
	@NonNull
	public final TextView cardNotificationListTitle;
	@NonNull
	public final TextView cardNotificationType;
	@NonNull
	public final TextView cardNotificationUnread;
	/**
	 * A second MaterialCardView found inside the root by id, separate from cardNotification.
	 */
	@NonNull
	public final MaterialCardView cardNotificationUnreadCard;
	@NonNull
	private final MaterialCardView rootView;
	
	private CardNotificationBinding(@NonNull MaterialCardView rootView, @NonNull MaterialCardView cardNotification, @NonNull TextView cardNotificationDate, @NonNull RelativeLayout cardNotificationHeaderContainer, @NonNull TextView cardNotificationListMessage, @NonNull TextView cardNotificationListTitle, @NonNull TextView cardNotificationType, @NonNull TextView cardNotificationUnread, @NonNull MaterialCardView cardNotificationUnreadCard)
	{
		this.rootView = rootView;
		this.cardNotification = cardNotification;
		this.cardNotificationDate = cardNotificationDate;
		this.cardNotificationHeaderContainer = cardNotificationHeaderContainer;
		this.cardNotificationListMessage = cardNotificationListMessage;
		this.cardNotificationListTitle = cardNotificationListTitle;
		this.cardNotificationType = cardNotificationType;
		this.cardNotificationUnread = cardNotificationUnread;
		this.cardNotificationUnreadCard = cardNotificationUnreadCard;
	}
	
	@Override
	@NonNull
	public MaterialCardView getRoot()
	{
		return rootView;
	}
	
	@NonNull
	public static CardNotificationBinding inflate(@NonNull LayoutInflater inflater)
	{
		return inflate(inflater, null, false);
	}
	
	@NonNull
	public static CardNotificationBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent)
	{
		// The parent supplies layout params only; attachToParent true with a null parent makes
		// addView throw.
		final View root = inflater.inflate(R.layout.card_notification, parent, false);
		if (attachToParent)
		{
			parent.addView(root);
		}
		return bind(root);
	}
	
	@NonNull
	public static CardNotificationBinding bind(@NonNull View rootView)
	{
		// The cast comes before any lookup, so a root of another type fails with
		// ClassCastException rather than with the missing-view message.
		final MaterialCardView cardNotification = (MaterialCardView) rootView;
		int id;
		// Lookups run in field order, and each null breaks out with id left at the failing lookup.
		// For example, if card_notification_type is absent, the date, header, message and title
		// lookups succeed, id ends at R.id.card_notification_type, and the throw below names it.
		missingId:
		{
			id = R.id.card_notification_date;
			final TextView cardNotificationDate = rootView.findViewById(id);
			if (cardNotificationDate != null)
			{
				id = R.id.card_notification_header_container;
				final RelativeLayout cardNotificationHeaderContainer = rootView.findViewById(id);
				if (cardNotificationHeaderContainer != null)
				{
					id = R.id.card_notification_list_message;
					final TextView cardNotificationListMessage = rootView.findViewById(id);
					if (cardNotificationListMessage != null)
					{
						id = R.id.card_notification_list_title;
						final TextView cardNotificationListTitle = rootView.findViewById(id);
						if (cardNotificationListTitle != null)
						{
							id = R.id.card_notification_type;
							final TextView cardNotificationType = rootView.findViewById(id);
							if (cardNotificationType != null)
							{
								id = R.id.card_notification_unread;
								final TextView cardNotificationUnread = rootView.findViewById(id);
								if (cardNotificationUnread != null)
								{
									id = R.id.card_notification_unread_card;
									final MaterialCardView cardNotificationUnreadCard = rootView.findViewById(id);
									if (cardNotificationUnreadCard != null)
									{
										return new CardNotificationBinding((MaterialCardView) rootView, cardNotification, cardNotificationDate, cardNotificationHeaderContainer, cardNotificationListMessage, cardNotificationListTitle, cardNotificationType, cardNotificationUnread, cardNotificationUnreadCard);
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
		// Turns the numeric id into its resource name so the exception says which view the layout
		// lacks.
		final String missingIdName = rootView.getResources().getResourceName(id);
		throw new NullPointerException("Missing required view with ID: ".concat(missingIdName));
	}
}
