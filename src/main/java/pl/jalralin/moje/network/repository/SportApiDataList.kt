/*
 * Holds a nullable list, and safeData returns an empty list when data is null.
 */
package pl.jalralin.moje.network.repository

import androidx.annotation.Keep

@Keep
data class SportApiDataList<T>(
    val data: List<T>?
) {
    val safeData: List<T> get() = data.orEmpty()
}
