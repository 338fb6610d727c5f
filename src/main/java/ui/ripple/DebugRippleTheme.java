/*
 * Singleton ripple theme that always derives its ripple color and alpha from opaque black with
 * isThemeDark set to true. Each method wraps its work in a composer replace group and optional
 * tracing, then delegates to RippleTheme.Defaults.
 */
package ui.ripple;

import androidx.compose.material.ripple.RippleAlpha;
import androidx.compose.runtime.Composer;
import androidx.compose.runtime.ComposerKt;
import androidx.compose.ui.graphics.Color;
import androidx.compose.ui.graphics.ColorKt;

final class DebugRippleTheme implements RippleTheme {
    public static final DebugRippleTheme INSTANCE = new DebugRippleTheme();

    private DebugRippleTheme() {
    }

    @Override
    public long defaultColor(Composer composer, int i) {
        // The startReplaceGroup and endReplaceGroup calls must stay paired around the body.
        // traceEventEnd runs only under the same isTraceInProgress check as traceEventStart.
        composer.startReplaceGroup(2042140174);
        if (ComposerKt.isTraceInProgress()) {
            ComposerKt.traceEventStart(2042140174, i, -1, "androidx.compose.material.ripple.DebugRippleTheme.defaultColor (RippleTheme.kt:239)");
        }
        // With isThemeDark true, defaultColorFor skips the white branch and returns contentColor,
        // so the result is opaque black.
        long defaultColorFor = RippleTheme.Companion.defaultColorFor(ColorKt.Color(0xFF000000L), true);
        if (ComposerKt.isTraceInProgress()) {
            ComposerKt.traceEventEnd();
        }
        composer.endReplaceGroup();
        return defaultColorFor;
    }

    @Override
    public RippleAlpha rippleAlpha(Composer composer, int i) {
        // The same group key also appears in both trace calls, as in defaultColor.
        composer.startReplaceGroup(-1629816343);
        if (ComposerKt.isTraceInProgress()) {
            ComposerKt.traceEventStart(-1629816343, i, -1, "androidx.compose.material.ripple.DebugRippleTheme.rippleAlpha (RippleTheme.kt:243)");
        }
        // Black has luminance 0, which is not above 0.5, so rippleAlphaFor with isThemeDark true
        // returns the LightThemeLowContrast alpha.
        RippleAlpha rippleAlphaFor = RippleTheme.Companion.rippleAlphaFor(ColorKt.Color(0xFF000000L), true);
        if (ComposerKt.isTraceInProgress()) {
            ComposerKt.traceEventEnd();
        }
        composer.endReplaceGroup();
        return rippleAlphaFor;
    }
}
