package app.ui.theme;

import L0.O_2;

import Q0.B_2;

import Y0.w_2;

/**
 * Single shared instance. The private constructor keeps it the only one.
 */
public final class CardDimens {
    public static final app.ui.theme.CardDimens INSTANCE = new app.ui.theme.CardDimens();

    /**
     * Every value here is computed once at class load and shared by all callers.
     */
    private static final float cardWidth = Y0.h_2.m(112);

    private static final float cardHeight = Y0.h_2.m(280);

    private static final float minTouchSize = Y0.h_2.m(48);

    private static final float borderWidth = Y0.h_2.m(3);

    private static final float thinBorderWidth = Y0.h_2.m(4);

    private static final f0.c_2.c_3 contentColor = f0.c_2.a.i();

    private static final int cornerShape = W0.j_2.b.f();

    private static final float smallSpacing = Y0.h_2.m(12);

    private static final float spacing = Y0.h_2.m(8);

    private static final float largeSpacing = Y0.h_2.m(24);

    private static final long textSize = w_2.g(14);

    private static final B_2 shape = B_2.b.c();

    private static final long titleSize = Y0.w_2.g(20);

    private static final long letterSpacing = Y0.w_2.f(0.1f);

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

    public final f0.c_2.c_3 getContentColor() {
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
     * Only color varies per call. Size, title size and letter spacing come from the shared fields.
     * Arguments are positional, so inserting or reordering one shifts every later value.
     */
    public final O_2 createTextStyle(long color) {
        return new O_2(color, app.ui.theme.CardDimens.textSize, app.ui.theme.CardDimens.shape, null, null, null, null, app.ui.theme.CardDimens.letterSpacing, null, null, null, 0L, null, null, null, app.ui.theme.CardDimens.cornerShape, 0, app.ui.theme.CardDimens.titleSize, null, null, null, 0, 0, null, 16613240, null);
    }
}
