/*
 * Gathers dimension resource ids for dialogs, paywall dividers, the floating button, radio
 * buttons, snackbars, indicators, statements and general spacing, plus a group for the travel
 * purchase screens. Each field is an id that a view turns into pixels through Resources, for
 * example getDimension for text sizes or getDimensionPixelSize for margins. Names mix upper snake
 * case, camelCase and lower snake case, and callers use each name as declared.
 */
package resources;

import pl.jalralin.moje.R;

/** Dimensions of the widget library. */
public final class DimenResources {
    private DimenResources() {
    }

    /**
     * The upper-case names are still ordinary resource ids, not pixel values;
     * FAB_SCROLL_THRESHOLD, for example, must be resolved before it is compared with a scroll
     * offset.
     */
    public static final int DIALOG_HORIZONTAL_MARGIN = R.dimen.ui_dialog_horizontal_margin;
    public static final int dividerInset = R.dimen.paywall_divider_inset;
    public static final int selectedElevation = R.dimen.paywall_selected_elevation;
    public static final int FAB_SCROLL_THRESHOLD = R.dimen.ui_fab_scroll_threshold;
    public static final int RADIO_BUTTON_VERTICAL_PADDING = R.dimen.ui_radio_button_vertical_padding;
    public static final int SNACKBAR_DETAIL_SIZE = R.dimen.ui_snackbar_detail_size;
    public static final int SNACKBAR_TEXT_SIZE = R.dimen.ui_snackbar_text_size;
    public static final int checkableTitleTextSize = R.dimen.ui_checkable_title_text_size;
    public static final int divider_height = R.dimen.ui_divider_height;
    /**
     * dotRadius and the indicator sizes are separate ids; nothing here keeps indicator_size in
     * step with indicator_padding or the stroke width.
     */
    public static final int dotRadius = R.dimen.ui_dot_radius;
    public static final int horizontalSpacingNormal = R.dimen.ui_horizontal_spacing_normal;
    public static final int horizontalSpacingSmall = R.dimen.ui_horizontal_spacing_small;
    public static final int indicator_item_height = R.dimen.ui_indicator_item_height;
    public static final int indicator_padding = R.dimen.ui_indicator_padding;
    public static final int indicator_size = R.dimen.ui_indicator_size;
    public static final int indicator_stroke_width = R.dimen.ui_indicator_stroke_width;
    public static final int leftIconSpace = R.dimen.ui_left_icon_space;
    public static final int rightIconSpace = R.dimen.ui_right_icon_space;
    public static final int rightTextSpace = R.dimen.ui_right_text_space;
    public static final int statementBottomPadding = R.dimen.ui_statement_bottom_padding;
    public static final int textSizeNormal = R.dimen.ui_text_size_normal;
    public static final int textSizeSmall = R.dimen.ui_text_size_small;
    public static final int titleTextSize = R.dimen.ui_title_text_size;
    public static final int verticalSpacingNormal = R.dimen.ui_vertical_spacing_normal;
    public static final int verticalSpacingSmall = R.dimen.ui_vertical_spacing_small;
    public static final int spacingDefault = R.dimen.misc_spacing_default;
    public static final int spacingHeaderTop = R.dimen.misc_spacing_header_top;
    public static final int titleMargin = R.dimen.misc_title_margin;

    // The travel purchase's customised variant.
    static final public int title_text_size = R.dimen.voyager_title_text_size;
    /**
     * Unlike most earlier fields, the travel group uses lower snake case, and
     * title_margin_horizontal and title_margin_vertical are separate ids, so the two axes can be
     * sized independently.
     */
    static final public int title_margin_horizontal = R.dimen.voyager_title_margin_horizontal;
    static final public int title_margin_vertical = R.dimen.voyager_title_margin_vertical;
    static final public int item_spacing = R.dimen.voyager_item_spacing;
    static final public int list_item_spacing = R.dimen.voyager_list_item_spacing;
}
