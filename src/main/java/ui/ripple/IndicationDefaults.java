/*
 * Static helpers for ripple indications. enterSpec and exitSpec pick an animation spec by
 * interaction type, and createRippleIndication builds a ripple node. rememberRipple fills in
 * defaulted arguments, then caches a PlatformRipple in the composer's remembered slot, rebuilding
 * it only when bounded or radius changes or the slot is empty. Calls to methods with mangled names
 * go through callMangled, which looks them up and invokes them by reflection.
 */
package ui.ripple;

import androidx.compose.animation.core.AnimationSpec;
import androidx.compose.animation.core.EasingKt;
import androidx.compose.animation.core.TweenSpec;
import androidx.compose.foundation.Indication;
import androidx.compose.foundation.interaction.DragInteraction;
import androidx.compose.foundation.interaction.FocusInteraction;
import androidx.compose.foundation.interaction.HoverInteraction;
import androidx.compose.foundation.interaction.Interaction;
import androidx.compose.foundation.interaction.InteractionSource;
import androidx.compose.material.ripple.PlatformRipple;
import androidx.compose.material.ripple.RippleKt;
import androidx.compose.runtime.Composer;
import androidx.compose.runtime.ComposerKt;
import androidx.compose.runtime.SnapshotStateKt;
import androidx.compose.runtime.State;
import androidx.compose.ui.graphics.Color;
import androidx.compose.ui.graphics.ColorProducer;
import androidx.compose.ui.node.DelegatableNode;
import androidx.compose.ui.unit.Dp;

import kotlin.jvm.functions.Function0;

public abstract class IndicationDefaults {
    /**
     * A linear tween of 15 ms, built once in the static initializer and shared by every caller.
     */
    private static final TweenSpec DefaultSpec;

    public static final AnimationSpec enterSpec(Interaction interaction) {
        return selectEnterSpec(interaction);
    }

    public static final AnimationSpec exitSpec(Interaction interaction) {
        return selectExitSpec(interaction);
    }

    /**
     * The parameter type array must match the target signature exactly, including primitive
     * boolean and float. Otherwise getMethod fails and callMangled throws IllegalStateException.
     */
    public static final DelegatableNode createRippleIndication(InteractionSource source, boolean bounded, float radius, ColorProducer color, Function0 action) {
        return (DelegatableNode) callMangled(RippleKt.class, null, "createRippleModifierNode-TDGSqEk",
                new Class<?>[]{InteractionSource.class, boolean.class, float.class, ColorProducer.class, Function0.class},
                source, bounded, radius, color, action);
    }

    /**
     * On enter, FocusInteraction.Focus and DragInteraction.Start use a spec with 45. HoverInteraction.Enter and any other interaction use
     * DefaultSpec.
     */
    private static final AnimationSpec selectEnterSpec(Interaction interaction) {
        if (interaction instanceof HoverInteraction.Enter) {
            return DefaultSpec;
        } else if (interaction instanceof FocusInteraction.Focus) {
            return new TweenSpec(45, 0, EasingKt.getLinearEasing(), 2, null);
        } else {
            return interaction instanceof DragInteraction.Start ? new TweenSpec(45, 0, EasingKt.getLinearEasing(), 2, null) : DefaultSpec;
        }
    }

    /**
     * On exit, only DragInteraction.Start gets the spec with 150. Every other interaction uses DefaultSpec.
     */
    private static final AnimationSpec selectExitSpec(Interaction interaction) {
        if (interaction instanceof HoverInteraction.Enter) {
            return DefaultSpec;
        } else if (interaction instanceof FocusInteraction.Focus) {
            return DefaultSpec;
        } else {
            return interaction instanceof DragInteraction.Start ? new TweenSpec(150, 0, EasingKt.getLinearEasing(), 2, null) : DefaultSpec;
        }
    }

    /**
     * Each defaultMask bit replaces one argument with its default: 1 sets bounded to true, 2 sets
     * radius to Dp unspecified, and 4 sets color to Color unspecified. For example, mask 6 keeps
     * the caller's bounded value but uses unspecified radius and color.
     */
    public static final Indication rememberRipple(boolean bounded, float radius, long color, Composer composer, int changed, int defaultMask) {
        if ((defaultMask & 1) != 0) {
            bounded = true;
        }

        if ((defaultMask & 2) != 0) {
            radius = (Float) callMangled(Dp.Companion.class, Dp.Companion, "getUnspecified-D9Ej5fM", new Class<?>[0]);
        }

        if ((defaultMask & 4) != 0) {
            color = (Long) callMangled(Color.Companion.class, Color.Companion, "getUnspecified-0d7_KjU", new Class<?>[0]);
        }

        if (ComposerKt.isTraceInProgress()) {
            ComposerKt.traceEventStart(1635163520, changed, -1, "androidx.compose.material.ripple.rememberRipple (Ripple.kt:146)");
        }

        // Shifting changed right by 6 and masking with 14 gives the flags passed for the color
        // state, e.g. changed 256 gives 4.
        int shiftedChanged = changed >> 6;
        int mask = 14;
        // The color is boxed through Color.box-impl. rememberUpdatedState keeps the state current
        // each recomposition, so the cached ripple sees new colors without being rebuilt.
        State colorState = SnapshotStateKt.rememberUpdatedState(callMangled(Color.class, null, "box-impl", new Class<?>[]{long.class}, color), composer, shiftedChanged & mask);
        int changedFlag = 4;
        // Recreate the indication when bounded or radius changed
        boolean invalid = (changed & mask ^ 6) > changedFlag && composer.changed(bounded) || (changed & 6) == changedFlag;
        int radiusBits = changed & 112 ^ 48;
        // With changed 0, radiusBits is 48, above 32, so composer.changed(radius) decides. With
        // changed 32, radiusBits is 16, but (changed & 48) == 32 forces true.
        boolean radiusChanged = radiusBits > 32 && composer.changed(radius) || (changed & 48) == 32;
        invalid = invalid | radiusChanged;
        Object cached = composer.rememberedValue();
        // The Empty sentinel marks a slot never written, as on first composition, so a ripple is
        // always created then.
        if (invalid || cached == Composer.Companion.getEmpty()) {
            cached = new PlatformRipple(bounded, radius, colorState, null);
            composer.updateRememberedValue(cached);
        }

        PlatformRipple indication = (PlatformRipple) cached;
        if (ComposerKt.isTraceInProgress()) {
            ComposerKt.traceEventEnd();
        }

        return indication;
    }

    /**
     * getMethod finds only public methods, a null receiver is used for static targets, and
     * primitive arguments are boxed by varargs. Lookup failures and exceptions thrown by the
     * target are both ReflectiveOperationExceptions and are rethrown as IllegalStateException.
     */
    private static Object callMangled(Class<?> owner, Object receiver, String name, Class<?>[] types, Object... args) {
        try {
            return owner.getMethod(name, types).invoke(receiver, args);
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
    }

    static {
        DefaultSpec = new TweenSpec(15, 0, EasingKt.getLinearEasing(), 2, null);
    }
}
