package app.home.bravorix

import androidx.compose.runtime.Composable

/**
 * Empty composable lambdas kept as shared singletons.
 */
internal object BravoRixComposables {
    /**
     * Does nothing. The shared instance is reused instead of creating a new lambda at each use.
     */
    val lambda1: @Composable y.i_2.() -> Unit = {}

    val lambda2: @Composable y.i_2.() -> Unit = {}
}
