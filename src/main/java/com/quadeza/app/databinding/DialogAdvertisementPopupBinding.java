/*
 * Gives typed access to the dialog_advertisement_popup layout, a RelativeLayout root holding two
 * ImageViews. inflate builds the layout from this package's R and passes it to bind. bind looks up
 * both images by id and builds the binding only when both are found; otherwise it throws with the
 * missing view's resource name.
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

public final class DialogAdvertisementPopupBinding implements ViewBinding
{
	@NonNull
	public final ImageView dialogAdvertisementPopupClose;
	@NonNull
	public final ImageView dialogAdvertisementPopupImage;
	@NonNull
	private final RelativeLayout rootView;
	
	private DialogAdvertisementPopupBinding(@NonNull RelativeLayout rootView, @NonNull ImageView dialogAdvertisementPopupClose, @NonNull ImageView dialogAdvertisementPopupImage)
	{
		this.rootView = rootView;
		this.dialogAdvertisementPopupClose = dialogAdvertisementPopupClose;
		this.dialogAdvertisementPopupImage = dialogAdvertisementPopupImage;
	}
	
	@Override
	@NonNull
	public RelativeLayout getRoot()
	{
		return rootView;
	}
	
	@NonNull
	public static DialogAdvertisementPopupBinding inflate(@NonNull LayoutInflater inflater)
	{
		return inflate(inflater, null, false);
	}
	
	@NonNull
	public static DialogAdvertisementPopupBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent)
	{
		// With attachToParent true, parent must not be null, because the view is added to it below
		// rather than by the inflater.
		final View root = inflater.inflate(R.layout.dialog_advertisement_popup, parent, false);
		if (attachToParent)
		{
			parent.addView(root);
		}
		return bind(root);
	}
	
	@NonNull
	public static DialogAdvertisementPopupBinding bind(@NonNull View rootView)
	{
		int id;
		missingId:
		{
			// These ids come from pt.tetrapi.quadeza.R, not the R used to inflate the layout.
			// The lookups succeed only where these ids match those in the inflated layout.
			id = pt.tetrapi.quadeza.R.id.dialog_advertisement_popup_close;
			final ImageView dialogAdvertisementPopupClose = rootView.findViewById(id);
			// If the close image is missing, the else branch breaks out. If only the second image
			// is missing, control reaches the end of the block with id set to that image's id.
			// Both paths reach the same throw.
			if (dialogAdvertisementPopupClose != null)
			{
				id = pt.tetrapi.quadeza.R.id.dialog_advertisement_popup_image;
				final ImageView dialogAdvertisementPopupImage = rootView.findViewById(id);
				if (dialogAdvertisementPopupImage != null)
				{
					// The root must be a RelativeLayout, or this cast throws ClassCastException.
					return new DialogAdvertisementPopupBinding((RelativeLayout) rootView, dialogAdvertisementPopupClose, dialogAdvertisementPopupImage);
				}
			}
			else
			{
				break missingId;
			}
		}
		final String missingIdName = rootView.getResources().getResourceName(id);
		// Reports the id left by the failed lookup, resolved through the root view's resources.
		throw new NullPointerException("Missing required view with ID: ".concat(missingIdName));
	}
}
