/*
 * Holds one composable lambda built at class load from ComposableLambda1, under the same key
 * number that the lambda passes to its trace event.
 */
package app.home.buildings;

import androidx.compose.runtime.internal.ComposableLambdaKt;

import kotlin.jvm.functions.Function2;

public final class HomeBuildingsComposables {

    public static final HomeBuildingsComposables INSTANCE = new HomeBuildingsComposables();

    private static Function2 composableLambda = ComposableLambdaKt.composableLambdaInstance(-1240712224, false, ComposableLambda1.INSTANCE);

    public final Function2 getComposableLambda() {
        return composableLambda;
    }
}
