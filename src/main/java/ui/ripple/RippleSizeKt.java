/*
 * Geometry helpers for ripple radius. computeRippleRadius takes half the diagonal of the size,
 * plus 10 dp converted to pixels when bounded. computeBoundedRadius takes 30% of the larger side.
 */
package ui.ripple;

import androidx.compose.ui.geometry.Offset;
import androidx.compose.ui.geometry.OffsetKt;
import androidx.compose.ui.geometry.Size;
import androidx.compose.ui.unit.Density;
import androidx.compose.ui.unit.Dp;

public abstract class RippleSizeKt {
    private static final float RadiusPaddingDp;

    public static final float computeRippleRadius(Density density, boolean bounded, long size) {
        // Half the diagonal, e.g. a 60x80 size has diagonal 100, giving 50; bounded at density 2
        // adds 20 for 70.
        float radius = Offset.getDistance-impl(OffsetKt.Offset(Size.getWidth-impl(size), Size.getHeight-impl(size))) / 2.0F;
        float result;
        if (bounded) {
            result = radius + density.toPx-0680j_4(RadiusPaddingDp);
        } else {
            result = radius;
        }

        return result;
    }

    public static final float computeBoundedRadius(long size) {
        // For 60x80 the larger side is 80, so the result is 24.
        return Math.max(Size.getWidth-impl(size), Size.getHeight-impl(size)) * 0.3F;
    }

    static {
        RadiusPaddingDp = Dp.constructor-impl(10);
    }
}
