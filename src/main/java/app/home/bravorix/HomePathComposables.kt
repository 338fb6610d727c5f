package app.home.bravorix

import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.runtime.Composable

/**
 * Empty composable lambdas kept as shared singletons.
 */
internal object HomePathComposables {
    /**
     * Does nothing. The shared instance is reused instead of creating a new lambda at each use.
     */
    val lambda1: @Composable ColumnScope.() -> Unit = {}

    val lambda2: @Composable ColumnScope.() -> Unit = {}
}
