/*
 * Static shortcuts that each wrap one ContextCompat call for colours, colour state lists and
 * drawables. These resolve against the context's theme. The class can't be instantiated.
 */
package compat;

import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.drawable.Drawable;

import androidx.core.content.ContextCompat;

/** Resolves colour and drawable resources against the context's theme. */
public final class ColorUtils {
    private ColorUtils() {
    }

    public static int getColor(Context context, int colorRes) {
        return ContextCompat.getColor(context, colorRes);
    }

    public static ColorStateList getColorStateList(Context context, int colorRes) {
        return ContextCompat.getColorStateList(context, colorRes);
    }

    public static Drawable getDrawable(Context context, int drawableRes) {
        // The result can be null, as ContextCompat.getDrawable's result can.
        return ContextCompat.getDrawable(context, drawableRes);
    }
}
