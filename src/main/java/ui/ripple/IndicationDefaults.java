package ui.ripple;

import N.e_2;
import N.t_2;

import S.o1_2;
import S.z1_2;

import m0.t0_2;
import m0.w0_2;

import s.F_2;
import s.q0_2;

import t.E_2;

public abstract class IndicationDefaults {
    private static final q0_2 DefaultSpec;

    public static final s.i_2 enterSpec(x.i_2 interaction) {
        return selectEnterSpec(interaction);
    }

    public static final s.i_2 exitSpec(x.i_2 interaction) {
        return selectExitSpec(interaction);
    }

    public static final E0.j_2 createRippleIndication(x.j_2 source, boolean bounded, float radius, w0_2 color, za.a_2 action) {
        return t_2.d(source, bounded, radius, color, action);
    }

    /**
     * On enter, x.d_2 and x.b_2 use a spec with 45. x.g_2 and any other interaction use
     * DefaultSpec.
     */
    private static final s.i_2 selectEnterSpec(x.i_2 interaction) {
        if (interaction instanceof x.g_2) {
            return DefaultSpec;
        } else if (interaction instanceof x.d_2) {
            return new q0_2(45, 0, F_2.d(), 2, null);
        } else {
            return interaction instanceof x.b_2 ? new q0_2(45, 0, F_2.d(), 2, null) : DefaultSpec;
        }
    }

    /**
     * On exit, only x.b_2 gets the spec with 150. Every other interaction uses DefaultSpec.
     */
    private static final s.i_2 selectExitSpec(x.i_2 interaction) {
        if (interaction instanceof x.g_2) {
            return DefaultSpec;
        } else if (interaction instanceof x.d_2) {
            return DefaultSpec;
        } else {
            return interaction instanceof x.b_2 ? new q0_2(150, 0, F_2.d(), 2, null) : DefaultSpec;
        }
    }

    public static final E_2 rememberRipple(boolean bounded, float radius, long color, S.l_2 composer, int changed, int defaultMask) {
        // Each set bit in defaultMask means the argument was omitted: bit 1 is bounded, bit 2 is
        // radius, bit 4 is color.
        if ((defaultMask & 1) != 0) {
            bounded = true;
        }

        if ((defaultMask & 2) != 0) {
            radius = Y0.h_2.b.b();
        }

        if ((defaultMask & 4) != 0) {
            color = t0_2.b.e();
        }

        if (S.o_2.H()) {
            S.o_2.Q(1635163520, changed, -1, "androidx.compose.material.ripple.rememberRipple (Ripple.kt:146)");
        }

        // Shifting by 6 moves the color's change flags into the low bits expected by the state
        // call.
        int shiftedChanged = changed >> 6;
        int mask = 14;
        z1_2 colorState = o1_2.o(t0_2.g(color), composer, shiftedChanged & mask);
        int changedFlag = 4;
        // Recreate the indication when bounded or radius changed
        boolean invalid = (changed & mask ^ 6) > changedFlag && composer.c(bounded) || (changed & 6) == changedFlag;
        int radiusBits = changed & 112 ^ 48;
        // Radius uses the next flag group: undecided flags defer to the composer, and 32 means it
        // changed.
        boolean radiusChanged = radiusBits > 32 && composer.g(radius) || (changed & 48) == 32;
        invalid = invalid | radiusChanged;
        Object cached = composer.f();
        // The indication is rebuilt only when bounded or radius changes, or when nothing is
        // cached. Color changes reach it through colorState.
        if (invalid || cached == S.l_2.a.a()) {
            cached = new e_2(bounded, radius, colorState, null);
            composer.H(cached);
        }

        e_2 indication = (e_2) cached;
        if (S.o_2.H()) {
            S.o_2.P();
        }

        return indication;
    }

    static {
        DefaultSpec = new q0_2(15, 0, F_2.d(), 2, null);
    }
}
