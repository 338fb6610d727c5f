/*
 * Wraps a list of products together with a hasAllData flag.
 */
package pl.jalralin.moje.models

import androidx.annotation.Keep

@Keep
data class Products(
    val hasAllData: Boolean,
    val products: List<Product>
)
