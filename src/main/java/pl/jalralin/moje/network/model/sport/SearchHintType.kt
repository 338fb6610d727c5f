/*
 * Tells whether a search hint names a location or a facility.
 */
package pl.jalralin.moje.network.model.sport

import androidx.annotation.Keep

@Keep
enum class SearchHintType {
    LOCATION,
    FACILITY
}
