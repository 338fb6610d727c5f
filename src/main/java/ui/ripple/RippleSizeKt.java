package ui.ripple;

import l0.m_2;

public abstract class RippleSizeKt {
    private static final float RadiusPaddingDp;

    public static final float computeRippleRadius(Y0.d_2 density, boolean bounded, long size) {
        // Bounded ripples add RadiusPaddingDp to this base radius, converted to pixels through the
        // density.
        float radius = l0.g_2.k(l0.h_2.a(m_2.i(size), m_2.g(size))) / 2.0F;
        float result;
        if (bounded) {
            result = radius + density.P0(RadiusPaddingDp);
        } else {
            result = radius;
        }

        return result;
    }

    public static final float computeBoundedRadius(long size) {
        // 30% of the longer side: a 100 by 40 size gives 30.
        return Math.max(m_2.i(size), m_2.g(size)) * 0.3F;
    }

    static {
        RadiusPaddingDp = Y0.h_2.m(10);
    }
}
