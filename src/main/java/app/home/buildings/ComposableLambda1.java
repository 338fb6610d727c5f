/*
 * Compose body that shows only a loading indicator, held as a singleton Function2 that
 * HomeBuildingsComposables wraps. invoke unboxes the composer and the change flags and forwards
 * them to render.
 */
package app.home.buildings;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.ComposerKt;

import loading.LoadingIndicatorKt;

import kotlin.Unit;

import kotlin.jvm.functions.Function2;

final class ComposableLambda1 implements Function2 {
    public static final ComposableLambda1 INSTANCE = new ComposableLambda1();

    public final void render(Composer composer, int i) {
        // When the low two bits of the flags equal 2 and the composer reports skipping, the group
        // is skipped instead of being drawn again.
        if ((i & 3) == 2 && composer.getSkipping()) {
            composer.skipToGroupEnd();
        } else {
            if (ComposerKt.isTraceInProgress()) {
                ComposerKt.traceEventStart(-1240712224, i, -1, "pl.jalralin.moje.feature.home.additionalbuildings.list.ComposableSingletons$HomeAdditionalBuildingsFragmentKt.lambda-1.<anonymous> (HomeAdditionalBuildingsFragment.kt:49)");
            }
            LoadingIndicatorKt.LoadingIndicator(null, null, composer, 0, 3);
            if (ComposerKt.isTraceInProgress()) {
                ComposerKt.traceEventEnd();
            }
        }
    }

    @Override
    public Object invoke(Object composer, Object changed) {
        render((Composer) composer, ((Number) changed).intValue());
        return Unit.INSTANCE;
    }
}
