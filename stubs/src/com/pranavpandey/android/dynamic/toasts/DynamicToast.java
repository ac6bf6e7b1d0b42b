/* Stand-in for DynamicToast (the library cannot be had here): the toasts the app asks for, as
 * plain Toasts showing the text. The icon and colours the app passes are not applied. */
package com.pranavpandey.android.dynamic.toasts;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.widget.Toast;

public final class DynamicToast {
    private DynamicToast() {
    }

    public static Toast make(Context context, CharSequence text, Drawable icon, int tintColor,
            int backgroundColor, int duration) {
        return Toast.makeText(context, text, duration);
    }

    public static Toast make(Context context, CharSequence text, int tintColor,
            int backgroundColor, int duration) {
        return Toast.makeText(context, text, duration);
    }

    public static Toast makeWarning(Context context, CharSequence text, int duration) {
        return Toast.makeText(context, text, duration);
    }
}
