/*
 * A request body for an address change, with a change type that defaults to ADDRESS.
 */
package pl.jalralin.moje.feature.address.rest.model

import androidx.annotation.Keep
import pl.jalralin.moje.network.model.address.update.ChangedAddress

@Keep
data class AddressUpdateRequest(
    val changeType: ChangeType = ChangeType.ADDRESS,
    val changedAddress: ChangedAddress
)
