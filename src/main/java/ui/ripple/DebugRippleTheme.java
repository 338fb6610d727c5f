package ui.ripple;

import N.g_2;

import m0.t0_2;

/**
 * Stateless singleton. Both values come from the Defaults helpers with a fixed content color and
 * the dark-theme flag always true.
 */
final class DebugRippleTheme implements RippleTheme {
    public static final DebugRippleTheme INSTANCE = new DebugRippleTheme();

    private DebugRippleTheme() {
    }

    @Override
    public long defaultColor(S.l_2 composer, int i) {
        // The R and G calls must stay paired around the body. P runs only under the same H check
        // as Q.
        composer.R(2042140174);
        if (S.o_2.H()) {
            S.o_2.Q(2042140174, i, -1, "androidx.compose.material.ripple.DebugRippleTheme.defaultColor (RippleTheme.kt:239)");
        }
        long defaultColorFor = RippleTheme.Companion.defaultColorFor(t0_2.b.a(), true);
        if (S.o_2.H()) {
            S.o_2.P();
        }
        composer.G();
        return defaultColorFor;
    }

    @Override
    public g_2 rippleAlpha(S.l_2 composer, int i) {
        composer.R(-1629816343);
        if (S.o_2.H()) {
            S.o_2.Q(-1629816343, i, -1, "androidx.compose.material.ripple.DebugRippleTheme.rippleAlpha (RippleTheme.kt:243)");
        }
        g_2 rippleAlphaFor = RippleTheme.Companion.rippleAlphaFor(t0_2.b.a(), true);
        if (S.o_2.H()) {
            S.o_2.P();
        }
        composer.G();
        return rippleAlphaFor;
    }
}
