/*
 * Exposes dimension ids for the progress bar and the card preview. Callers convert them to pixels
 * before using them in layout or drawing, for example with getDimensionPixelSize.
 */
package resources;

import pl.jalralin.moje.R;

/** Dimensions of the progress bar view. */
public final class DimenRes {
    private DimenRes() {
    }

    public static final int progressCornerRadius = R.dimen.ui_progress_corner_radius;
    public static final int progressHeight = R.dimen.ui_progress_height;
    public static final int progressShadowRadius = R.dimen.ui_progress_shadow_radius;
    public static final int cardRadius = R.dimen.ap_card_radius;
    public static final int cardMargin = R.dimen.ap_card_margin;
}
