/*
 * Exposes colour resource ids for chips, segmented buttons, the progress view, card-brand
 * backgrounds and the card preview under short names. The values are ids, not colours, and must be
 * resolved before painting, for example with ContextCompat.getColor.
 */
package resources;

import pl.jalralin.moje.R;

/** Colours of chips, segments, progress and card brands. */
public final class ColorRes {
    private ColorRes() {
    }

    public static final int chipText = R.color.ui_chip_text;
    /**
     * Dark and light variants, such as defaultGrayDark and defaultGrayLight, are separate ids;
     * choosing between them is up to the caller.
     */
    public static final int defaultGrayDark = R.color.ui_default_gray_dark;
    public static final int defaultGrayLight = R.color.ui_default_gray_light;
    public static final int maestroBackground = R.color.ui_maestro_background;
    public static final int mastercardBackground = R.color.ui_mastercard_background;
    public static final int progressFill = R.color.ui_progress_fill;
    public static final int progressShadow = R.color.ui_progress_shadow;
    public static final int segmentSelectedText = R.color.ui_segment_selected_text;
    public static final int segmentUnselectedText = R.color.ui_segment_unselected_text;
    public static final int surface = R.color.ui_surface;
    public static final int unknownBackgroundDark = R.color.ui_unknown_background_dark;
    public static final int unknownBackgroundLight = R.color.ui_unknown_background_light;
    public static final int visaBackground = R.color.ui_visa_background;
    /**
     * The last three fields come from the ap_ resource group rather than ui_, the same prefix used
     * by the card-form drawables and view ids.
     */
    public static final int cardBackground = R.color.ap_card_background;
    public static final int cardShadowDark = R.color.ap_card_shadow_dark;
    public static final int cardShadowLight = R.color.ap_card_shadow_light;
}
