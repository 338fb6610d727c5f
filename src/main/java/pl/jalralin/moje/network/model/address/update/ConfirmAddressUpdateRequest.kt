/*
 * Confirmation body that repeats the changed address with a taskID and a required token;
 * changedValue defaults to null.
 */
package pl.jalralin.moje.network.model.address.update

import androidx.annotation.Keep

@Keep
data class ConfirmAddressUpdateRequest(
    val changeType: ChangeType = ChangeType.ADDRESS,
    val changedValue: String? = null,
    val changedAddress: ChangedAddress,
    val taskID: String?,
    val token: String
)
