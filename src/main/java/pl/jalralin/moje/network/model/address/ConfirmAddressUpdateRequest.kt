/*
 * Confirmation request that repeats the changed address together with a taskID and a required
 * token. changedValue is optional.
 */
package pl.jalralin.moje.network.model.address

import androidx.annotation.Keep

@Keep
data class ConfirmAddressUpdateRequest (
    val changeType: ChangeType = ChangeType.ADDRESS,
    val changedValue : String? = null,
    val changedAddress: ChangedAddress,
    val taskID : String?,
    val token : String
)
