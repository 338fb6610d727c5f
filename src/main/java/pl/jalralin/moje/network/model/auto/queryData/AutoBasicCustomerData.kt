/*
 * Holds birthdate, phone number, postal code and further customer fields, each nullable and null
 * unless passed; birthdate stays an unparsed String, and instances compare by identity.
 */
package pl.jalralin.moje.network.model.auto.queryData

import android.os.Parcelable

import androidx.annotation.Keep
import kotlinx.parcelize.Parcelize

@Keep
@Parcelize
class AutoBasicCustomerData(
    val birthdate: String? = null,
    val phoneNumber: String? = null,
    val postalCode: String? = null,
    val ofpdgChoiceAvailable: Boolean? = null,
    val ofpdg: Boolean? = null,
    val ofpdgData : AutoOfpdgData? = null,
    val regon: String? = null
) : Parcelable
