/*
 * Response carrying a nullable taskID, a field that ConfirmAddressUpdateRequest also holds.
 */
package pl.jalralin.moje.network.model.address

import androidx.annotation.Keep

@Keep
data class AddressUpdateResponse(
    val taskID: String?
)
