/*
 * Holds fixed card sizes, spacings and text settings as Compose values in one shared instance,
 * read through getters and a text-style builder. Dp sizes are stored as raw floats and sp sizes as
 * packed longs, the form these Compose unit types take outside Kotlin.
 */
package app.ui.theme;

import androidx.compose.ui.Alignment;
import androidx.compose.ui.text.TextStyle;
import androidx.compose.ui.text.font.FontWeight;
import androidx.compose.ui.text.style.TextAlign;
import androidx.compose.ui.unit.Dp;
import androidx.compose.ui.unit.TextUnitKt;

public final class CardDimens {
    /**
     * The single shared instance; the private constructor keeps any other from being made.
     */
    public static final app.ui.theme.CardDimens INSTANCE = new app.ui.theme.CardDimens();

    private static final float cardWidth = Dp.constructor-impl(112);

    private static final float cardHeight = Dp.constructor-impl(280);

    private static final float minTouchSize = Dp.constructor-impl(48);

    private static final float borderWidth = Dp.constructor-impl(3);

    private static final float thinBorderWidth = Dp.constructor-impl(4);

    /**
     * Holds Compose's center-vertical alignment.
     */
    private static final Alignment.Vertical contentColor = Alignment.Companion.getCenterVertically();

    /**
     * Holds the start text alignment as its int value, which createTextStyle passes into the
     * style.
     */
    private static final int cornerShape = TextAlign.Companion.getStart-e0LSkKk();

    private static final float smallSpacing = Dp.constructor-impl(12);

    private static final float spacing = Dp.constructor-impl(8);

    private static final float largeSpacing = Dp.constructor-impl(24);

    private static final long textSize = TextUnitKt.getSp(14);

    /**
     * Holds the medium font weight that createTextStyle applies.
     */
    private static final FontWeight shape = FontWeight.Companion.getMedium();

    /**
     * 20 sp, passed into createTextStyle alongside the 14 sp textSize.
     */
    private static final long titleSize = TextUnitKt.getSp(20);

    private static final long letterSpacing = TextUnitKt.getSp(0.1f);

    private CardDimens() {
    }

    public final float getCardHeight() {
        return app.ui.theme.CardDimens.cardHeight;
    }

    public final float getCardWidth() {
        return app.ui.theme.CardDimens.cardWidth;
    }

    public final float getThinBorderWidth() {
        return app.ui.theme.CardDimens.thinBorderWidth;
    }

    public final float getSmallSpacing() {
        return app.ui.theme.CardDimens.smallSpacing;
    }

    public final float getLargeSpacing() {
        return app.ui.theme.CardDimens.largeSpacing;
    }

    public final Alignment.Vertical getContentColor() {
        return app.ui.theme.CardDimens.contentColor;
    }

    public final float getMinTouchSize() {
        return app.ui.theme.CardDimens.minTouchSize;
    }

    public final float getBorderWidth() {
        return app.ui.theme.CardDimens.borderWidth;
    }

    public final float getSpacing() {
        return app.ui.theme.CardDimens.spacing;
    }

    /**
     * Builds a new TextStyle on each call from the given color plus textSize, the weight in shape,
     * letterSpacing, the alignment in cornerShape and titleSize, so only the color differs between
     * calls.
     */
    public final TextStyle createTextStyle(long color) {
        return new TextStyle(color, app.ui.theme.CardDimens.textSize, app.ui.theme.CardDimens.shape, null, null, null, null, app.ui.theme.CardDimens.letterSpacing, null, null, null, 0L, null, null, null, app.ui.theme.CardDimens.cornerShape, 0, app.ui.theme.CardDimens.titleSize, null, null, null, 0, 0, null, 16613240, null);
    }
}
