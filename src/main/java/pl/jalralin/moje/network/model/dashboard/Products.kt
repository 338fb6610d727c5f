/*
 * Pairs a list of Product entries with a hasAllData flag; both are required.
 */
package pl.jalralin.moje.network.model.dashboard

import androidx.annotation.Keep

@Keep
data class Products(val hasAllData: Boolean, val products: List<Product>)
