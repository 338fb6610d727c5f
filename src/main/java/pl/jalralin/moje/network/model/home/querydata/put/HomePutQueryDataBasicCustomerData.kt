/*
 * Holds a nullable type, pesel and phone number as one record.
 */
package pl.jalralin.moje.network.model.home.querydata.put

import androidx.annotation.Keep

@Keep
data class HomePutQueryDataBasicCustomerData(
    val type: String?,
    val pesel: String?,
    val phoneNumber: String?,
)
