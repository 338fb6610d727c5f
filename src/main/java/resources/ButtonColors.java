/*
 * Forwards colour resource ids from R as int constants under the names widget code reads. Most
 * come from the ui_ set, and a few from the paywall and discounts sets.
 */
package resources;

import pl.jalralin.moje.R;

/** Colours of the widget library. */
public final class ButtonColors {
    /**
     * Private, so the holder is never instantiated.
     */
    private ButtonColors() {
    }

    /**
     * COLLAPSED and EXPANDED are separate colours for the collapsed and expanded states.
     */
    public static final int COLLAPSED = R.color.ui_collapsed;
    /**
     * dividerColor and divider point at different resources, paywall_divider and ui_divider, so
     * they can differ.
     */
    public static final int dividerColor = R.color.paywall_divider;
    public static final int EXPANDED = R.color.ui_expanded;
    public static final int background = R.color.ui_background;
    public static final int defaultTextColor = R.color.ui_default_text_color;
    public static final int divider = R.color.ui_divider;
    public static final int dotColor = R.color.ui_dot_color;
    public static final int editTextEnabled = R.color.ui_edit_text_enabled;
    public static final int error = R.color.ui_error;
    public static final int indicator_active = R.color.ui_indicator_active;
    public static final int indicator_inactive = R.color.ui_indicator_inactive;
    public static final int labelEnabled = R.color.ui_label_enabled;
    public static final int switchChecked = R.color.ui_switch_checked;
    public static final int switchNotChecked = R.color.ui_switch_not_checked;
    public static final int textDefault = R.color.ui_text_default;
    public static final int textDisabled = R.color.ui_text_disabled;
    public static final int textError = R.color.ui_text_error;
    /**
     * The two discounts colours, for the select and display screens.
     */
    public static final int selectColor = R.color.misc_discounts_select_color;
    public static final int displayColor = R.color.misc_discounts_display_color;
    public static final int toolbarBackground = R.color.ui_toolbar_background;
    public static final int loaderBackgroundColor = R.color.paywall_loader_background;
}
