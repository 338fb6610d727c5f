/*
 * Optional customer fields nested in the process query data request; any of them may be null.
 */
package pl.jalralin.moje.network.model.auto.initialData

import androidx.annotation.Keep

@Keep
class AutoBasicCustomerData(
    val birthdate: String?,
    val phoneNumber: String?,
    val postalCode: String?,
    val ofpdg: Boolean?,
    val regon: String?
)
