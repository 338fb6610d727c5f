package helpers;

import android.graphics.drawable.Drawable;
import android.text.style.ImageSpan;

/** Draws a drawable, at the bounds it was given, in place of the text it spans. */
public final class DrawableSpan extends ImageSpan {
    public DrawableSpan(Drawable drawable) {
        super(drawable);
    }
}
