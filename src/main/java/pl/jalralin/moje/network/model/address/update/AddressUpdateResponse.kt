/*
 * Response holding a nullable taskID, typed like ConfirmAddressUpdateRequest's taskID.
 */
package pl.jalralin.moje.network.model.address.update

import androidx.annotation.Keep

@Keep
data class AddressUpdateResponse(
    val taskID: String?
)
