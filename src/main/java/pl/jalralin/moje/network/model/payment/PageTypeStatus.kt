/*
 * Enumerates two result states, success and failure, kept from shrinker renaming.
 */
package pl.jalralin.moje.network.model.payment

import androidx.annotation.Keep

@Keep
enum class PageTypeStatus {
    SUCCESS, FAIL
}
