/*
 * Replaces every URLSpan in a Spannable with a ColorUrlSpan over the same range and URL, drawn in
 * a fixed color without underline; the text is changed in place and returned.
 */
package app.utils;

import android.content.Context;
import android.content.res.TypedArray;
import android.text.Spannable;
import android.text.TextPaint;
import android.text.style.URLSpan;
import android.util.TypedValue;

import androidx.annotation.ColorInt;

import theme.AttrIds;

public abstract class LinkColorizer {

  public static Spannable colorizeLinks(Context context, Spannable text, @ColorInt int color) {
    int length = text.length();
    // getSpans returns an array, so removing spans inside the loop does not disturb iteration.
    for (URLSpan span : text.getSpans(0, length, URLSpan.class)) {
      int start = text.getSpanStart(span);
      int end = text.getSpanEnd(span);

      text.removeSpan(span);

      // A color of 0 means none was given; the theme lookup then runs for each span and yields 0
      // if the attribute is unset.
      int linkColor = color;
      if (color == 0) {
        // No color given: read the link color attribute from the context's theme
        TypedValue result = new TypedValue();

        TypedArray array = context.obtainStyledAttributes(result.data, new int[]{ AttrIds.linkColorAttr });
        linkColor = array.getColor(0, 0);
        array.recycle();
      }

      ColorUrlSpan urlSpan = new ColorUrlSpan(span.getURL(), linkColor);
      text.setSpan(urlSpan, start, end, 0);
    }
    return text;
  }

  public static final class ColorUrlSpan extends URLSpan {
    public final int color;

    public ColorUrlSpan(String url, int color) {
      super(url);
      this.color = color;
    }

    @Override
    public final void updateDrawState(TextPaint ds) {
      // Super applies the paint's link color and underline first; both are then overridden.
      super.updateDrawState(ds);
      ds.setColor(this.color);
      ds.setUnderlineText(false);
    }
  }

}
