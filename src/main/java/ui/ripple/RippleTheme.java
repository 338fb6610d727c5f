package ui.ripple;

import androidx.compose.material.ripple.RippleAlpha;
import androidx.compose.material.ripple.RippleThemeKt;
import androidx.compose.runtime.Composer;
import androidx.compose.ui.graphics.Color;
import androidx.compose.ui.graphics.ColorKt;

public interface RippleTheme {
    /**
     * @return the color applied to ripples by default
     */
    long defaultColor(Composer composer, int changed);

    /**
     * @return the alpha values applied to ripples by default
     */
    RippleAlpha rippleAlpha(Composer composer, int changed);

    final Defaults Companion = Defaults.INSTANCE;

    final class Defaults {
        static final Defaults INSTANCE = new Defaults();

        private Defaults() {
        }

        /**
         * @return the default ripple alpha based on the theme and the luminance of contentColor
         */
        public final RippleAlpha rippleAlphaFor(long contentColor, boolean isThemeDark) {
            // In a dark theme, content with luminance above 0.5 gets one alpha set and darker
            // content another. A light theme always gets a third.
            if (isThemeDark) {
                return ColorKt.luminance-8_81llA(contentColor) > 0.5 ? RippleThemeKt.access$getLightThemeHighContrastRippleAlpha$p() : RippleThemeKt.access$getLightThemeLowContrastRippleAlpha$p();
            } else {
                return RippleThemeKt.access$getDarkThemeRippleAlpha$p();
            }
        }

        /**
         * @return The default ripple color based on contentColor and theme brightness
         */
        public final long defaultColorFor(long contentColor, boolean isThemeDark) {
            float luminance = ColorKt.luminance-8_81llA(contentColor);
            // In a light theme, content with luminance below 0.5 gets a fixed ripple color.
            // Otherwise the content color itself is used.
            return !isThemeDark && luminance < 0.5 ? Color.Companion.getWhite-0d7_KjU() : contentColor;
        }
    }
}
