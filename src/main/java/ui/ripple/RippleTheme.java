package ui.ripple;

import N.g_2;
import N.s_2;

import m0.t0_2;
import m0.v0_2;

public interface RippleTheme {
    /**
     * @return the color applied to ripples by default
     */
    long defaultColor(S.l_2 composer, int changed);

    /**
     * @return the alpha values applied to ripples by default
     */
    g_2 rippleAlpha(S.l_2 composer, int changed);

    final Defaults Companion = Defaults.INSTANCE;

    final class Defaults {
        static final Defaults INSTANCE = new Defaults();

        private Defaults() {
        }

        /**
         * @return the default ripple alpha based on the theme and the luminance of contentColor
         */
        public final g_2 rippleAlphaFor(long contentColor, boolean isThemeDark) {
            // In a dark theme, content with luminance above 0.5 gets one alpha set and darker
            // content another. A light theme always gets a third.
            if (isThemeDark) {
                return v0_2.i(contentColor) > 0.5 ? s_2.b() : s_2.c();
            } else {
                return s_2.a();
            }
        }

        /**
         * @return The default ripple color based on contentColor and theme brightness
         */
        public final long defaultColorFor(long contentColor, boolean isThemeDark) {
            float luminance = v0_2.i(contentColor);
            // In a light theme, content with luminance below 0.5 gets a fixed ripple color.
            // Otherwise the content color itself is used.
            return !isThemeDark && luminance < 0.5 ? t0_2.b.f() : contentColor;
        }
    }
}
