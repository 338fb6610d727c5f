/*
 * A response to an address update, carrying a task ID that may be null.
 */
package pl.jalralin.moje.feature.address.rest.model

import androidx.annotation.Keep

@Keep
data class AddressUpdateResponse(
    val taskID: String?
)
