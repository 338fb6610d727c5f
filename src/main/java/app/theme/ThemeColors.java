/*
 * Holds one shared set of Compose color values for the app's theme. Field initializers build the
 * base colors, then the static block at the end derives the rest, many by copying an earlier
 * field, so a getter's result may trace back through several aliases. Getters return the stored
 * packed color longs, and two composable helpers apply these colors to the Material 3 radio button
 * and checkbox defaults inside a replace group.
 */
package app.theme;

import androidx.compose.material3.CheckboxColors;
import androidx.compose.material3.CheckboxDefaults;
import androidx.compose.material3.RadioButtonColors;
import androidx.compose.material3.RadioButtonDefaults;
import androidx.compose.runtime.Composer;
import androidx.compose.runtime.ComposerKt;
import androidx.compose.ui.graphics.ColorKt;

public final class ThemeColors {
    /**
     * Sole instance; the constructor is private and the getters only read static fields, so every
     * caller sees the same values.
     */
    public static final ThemeColors INSTANCE = new ThemeColors();
    /**
     * transparent, divider, radioSelected and switchTrack are built with Color(int) from int values;
     * all the others use Color(long) with long values.
     */
    private static final long transparent = ColorKt.Color(0);
    private static final long white = ColorKt.Color(4294967295L);
    /**
     * black here, and primary and accent below, share one literal, so all three return the same
     * color.
     */
    private static final long black = ColorKt.Color(4278230494L);
    private static final long primary = ColorKt.Color(4278230494L);
    private static final long primaryVariant = ColorKt.Color(4278210718L);
    private static final long secondary = ColorKt.Color(4283718760L);
    private static final long surface = ColorKt.Color(4292401368L);
    private static final long error = ColorKt.Color(4278225098L);
    private static final long onPrimary = ColorKt.Color(4288274943L);
    private static final long onSurface = ColorKt.Color(4294508287L);
    /**
     * disabled shares its literal with border, unselected, chipText and inputText, which are set
     * in the static block.
     */
    private static final long disabled = ColorKt.Color(4288522941L);
    private static final long hint = ColorKt.Color(4280501880L);
    private static final long accent = ColorKt.Color(4278230494L);
    private static final long background = ColorKt.Color(4292730333L);
    /**
     * The fields declared without an initializer are blank finals; the static block assigns each
     * one, and the compiler requires each to be assigned exactly once before it is read.
     */
    private static final long textPrimary;
    private static final long textSecondary;
    private static final long divider;
    private static final long success;
    private static final long border;
    private static final long warning;
    private static final long link;
    private static final long iconTint;
    private static final long selected;
    private static final long unselected;
    private static final long highlight;
    private static final long shadow;
    private static final long ripple;
    private static final long placeholder;
    private static final long checkedFill;
    private static final long checkedBorder;
    private static final long uncheckedBorder;
    private static final long checkedIcon;
    private static final long uncheckedIcon;
    private static final long checkedLabel;
    private static final long chipBackground;
    private static final long chipText;
    private static final long tabIndicator;
    private static final long toolbar;
    private static final long toolbarText;
    private static final long statusBar;
    private static final long navigation;
    private static final long radioSelected;
    private static final long radioUnselected;
    private static final long checkBoxChecked;
    private static final long checkBoxUnchecked;
    private static final long checkBoxDisabled;
    private static final long switchTrack;
    private static final long switchThumb;
    private static final long inputText;
    private static final long inputLabel;
    private static final long inputHint;
    private static final long inputError;
    private static final long inputBorder;

    private ThemeColors() {
    }

    /**
     * toolbarText and toolbar are built from the same literal, so this getter and getToolbarColor
     * return the same color.
     */
    public final long getToolbarTextColor() {
        return toolbarText;
    }

    public final long getStatusBarColor() {
        return statusBar;
    }

    public final long getToolbarColor() {
        return toolbar;
    }

    /**
     * radioButtonColors never reads radioSelected; that helper takes its selected color from
     * checkedFill.
     */
    public final long getRadioSelectedColor() {
        return radioSelected;
    }

    public final long getRadioUnselectedColor() {
        return radioUnselected;
    }

    public final long getNavigationColor() {
        return navigation;
    }

    /**
     * Returns uncheckedIcon, which the static block sets to white, so this equals getWhiteColor.
     */
    public final long getChipBackgroundColor() {
        return uncheckedIcon;
    }

    /**
     * Returns checkedLabel, which is assigned from uncheckedIcon and so is also white.
     */
    public final long getChipTextColor() {
        return checkedLabel;
    }

    /**
     * Returns checkedIcon, copied from checkedFill, which is copied from error, so this equals
     * getErrorColor.
     */
    public final long getTabIndicatorColor() {
        return checkedIcon;
    }

    /**
     * Returns chipText, not inputText; both come from the same literal, so the value matches
     * getInputValueColor.
     */
    public final long getInputTextColor() {
        return chipText;
    }

    /**
     * Returns tabIndicator, a separate literal, not inputLabel.
     */
    public final long getInputLabelColor() {
        return tabIndicator;
    }

    /**
     * Returns chipBackground rather than inputHint; the two differ, since inputHint resolves to
     * white.
     */
    public final long getInputHintColor() {
        return chipBackground;
    }

    public final long getSuccessColor() {
        return success;
    }

    public final long getWarningColor() {
        return warning;
    }

    public final long getErrorColor() {
        return error;
    }

    /**
     * inputError is copied from iconTint, so this matches getIconTintColor.
     */
    public final long getInputErrorColor() {
        return inputError;
    }

    public final long getTransparentColor() {
        return transparent;
    }

    public final long getWhiteColor() {
        return white;
    }

    /**
     * Composable helper that takes Material 3's default radio colors for the current composer and
     * copies in checkedFill, checkedBorder and uncheckedBorder twice, as the selected, unselected
     * and both disabled colors; $changed is only passed on to tracing.
     */
    public final RadioButtonColors radioButtonColors(Composer $composer, int $changed) {
        // Every path must pass startReplaceGroup here and then endReplaceGroup before returning, in that order.
        $composer.startReplaceGroup(642022802);
        if (ComposerKt.isTraceInProgress()) {
            // Runs only when isTraceInProgress() is true; the traceEventEnd() call below uses the same check.
            ComposerKt.traceEventStart(642022802, $changed, -1, "pl.jalralin.moje.ui.compose.styles.Colors.radioButtonColors (Colors.kt:54)");
        }

        // Traced values: checkedFill resolves to error and uncheckedBorder to border, so both
        // disabled states use the border color.
        RadioButtonColors colors = RadioButtonDefaults.INSTANCE.colors($composer, RadioButtonDefaults.$stable).copy-jRlVdoo(checkedFill, checkedBorder, uncheckedBorder, uncheckedBorder);
        if (ComposerKt.isTraceInProgress()) {
            ComposerKt.traceEventEnd();
        }

        $composer.endReplaceGroup();
        return colors;
    }

    /**
     * Composable helper for Material 3 checkbox colors: checkBoxChecked (primary) when checked,
     * checkBoxUnchecked when unchecked, white for the checkmark, and checkBoxDisabled for all
     * three disabled states. It pairs the replace group and tracing calls in the same way as
     * radioButtonColors.
     */
    public final CheckboxColors checkBoxColors(Composer $composer, int $changed) {
        $composer.startReplaceGroup(467269530);
        if (ComposerKt.isTraceInProgress()) {
            ComposerKt.traceEventStart(467269530, $changed, -1, "pl.jalralin.moje.ui.compose.styles.Colors.checkBoxColors (Colors.kt:81)");
        }

        CheckboxDefaults defaults = CheckboxDefaults.INSTANCE;
        // The trailing 0 is the Compose default mask, so none of the six colors falls back to its
        // default.
        CheckboxColors colors = defaults.colors-5tl4gsc(checkBoxChecked, checkBoxUnchecked, white, checkBoxDisabled, checkBoxDisabled, checkBoxDisabled, $composer, CheckboxDefaults.$stable << 18, 0);
        if (ComposerKt.isTraceInProgress()) {
            ComposerKt.traceEventEnd();
        }

        $composer.endReplaceGroup();
        return colors;
    }

    public final long getPrimaryColor() {
        return primary;
    }

    public final long getBlackColor() {
        return black;
    }

    public final long getPrimaryVariantColor() {
        return primaryVariant;
    }

    public final long getSecondaryColor() {
        return secondary;
    }

    public final long getSurfaceColor() {
        return surface;
    }

    public final long getBackgroundColor() {
        return background;
    }

    public final long getDisabledColor() {
        return disabled;
    }

    public final long getHintColor() {
        return hint;
    }

    public final long getAccentColor() {
        return accent;
    }

    public final long getTextPrimaryColor() {
        return textPrimary;
    }

    public final long getTextSecondaryColor() {
        return textSecondary;
    }

    public final long getDividerColor() {
        return divider;
    }

    public final long getBorderColor() {
        return border;
    }

    public final long getLinkColor() {
        return link;
    }

    public final long getIconTintColor() {
        return iconTint;
    }

    public final long getSelectedColor() {
        return selected;
    }

    public final long getUnselectedColor() {
        return unselected;
    }

    public final long getHighlightColor() {
        return highlight;
    }

    public final long getShadowColor() {
        return shadow;
    }

    public final long getPlaceholderColor() {
        return placeholder;
    }

    public final long getSwitchTrackColor() {
        return switchTrack;
    }

    public final long getSwitchThumbColor() {
        return switchThumb;
    }

    public final long getInputValueColor() {
        return inputText;
    }

    public final long getInputLabelTextColor() {
        return inputLabel;
    }

    public final long getInputHintTextColor() {
        return inputHint;
    }

    public final long getInputBorderColor() {
        return inputBorder;
    }

    static {
        // Order in this block matters: each alias reads a field assigned earlier, and base colors
        // such as onPrimary, surface, error, primary and white come from the field initializers
        // above, which run first in textual order.
        textPrimary = onPrimary;
        textSecondary = surface;
        divider = ColorKt.Color(704643071);
        success = ColorKt.Color(4281762356L);
        border = ColorKt.Color(4288522941L);
        warning = ColorKt.Color(4291100689L);
        link = ColorKt.Color(4280501880L);
        iconTint = ColorKt.Color(4279381332L);
        selected = ColorKt.Color(4283718760L);
        unselected = ColorKt.Color(4288522941L);
        highlight = ColorKt.Color(4286894320L);
        shadow = ColorKt.Color(4294440949L);
        // ripple copies textPrimary, which is onPrimary.
        ripple = textPrimary;
        placeholder = onSurface;
        // checkedFill takes error, and checkedIcon and the radio selected color both follow it.
        checkedFill = error;
        checkedBorder = ColorKt.Color(4287337634L);
        // uncheckedBorder copies border; checkBoxDisabled reads it further down, so this line must
        // stay above that one.
        uncheckedBorder = border;
        checkedIcon = checkedFill;
        uncheckedIcon = white;
        // Chain: checkedLabel = uncheckedIcon = white, and inputHint later copies checkedLabel.
        checkedLabel = uncheckedIcon;
        chipBackground = ColorKt.Color(4292994538L);
        chipText = ColorKt.Color(4288522941L);
        tabIndicator = ColorKt.Color(4285232517L);
        toolbar = ColorKt.Color(4290698472L);
        toolbarText = ColorKt.Color(4290698472L);
        statusBar = ColorKt.Color(4294899711L);
        navigation = ColorKt.Color(4294769916L);
        radioSelected = ColorKt.Color(522001184);
        radioUnselected = ColorKt.Color(4289506734L);
        // checkBoxChecked copies primary and switchThumb copies checkBoxChecked, so both equal
        // primary.
        checkBoxChecked = primary;
        checkBoxUnchecked = ColorKt.Color(4287337634L);
        checkBoxDisabled = uncheckedBorder;
        switchTrack = ColorKt.Color(1392508927);
        switchThumb = checkBoxChecked;
        inputText = ColorKt.Color(4288522941L);
        inputLabel = placeholder;
        inputHint = checkedLabel;
        inputError = iconTint;
        inputBorder = ColorKt.Color(4281152057L);
    }
}
