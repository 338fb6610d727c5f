/*
 * Request body pairing a ChangedAddress with a change type defaulting to ADDRESS.
 */
package pl.jalralin.moje.network.model.address.update

import androidx.annotation.Keep

@Keep
data class AddressUpdateRequest(
    val changeType: ChangeType = ChangeType.ADDRESS,
    val changedAddress: ChangedAddress
)
