/*
 * Generic wrapper around a nullable list, with safeData giving an empty list in place of null.
 */
package pl.jalralin.moje.core.rest.service

import androidx.annotation.Keep

@Keep
data class SportApiDataList<T>(
    val data: List<T>?
) {

    val safeData: List<T> get() = data ?: emptyList()
}
