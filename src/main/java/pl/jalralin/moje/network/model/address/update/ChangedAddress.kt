/*
 * Address value embedded in both update requests; @Parcelize generates the Parcelable code from
 * the constructor properties.
 */
package pl.jalralin.moje.network.model.address.update

import android.os.Parcelable

import androidx.annotation.Keep
import kotlinx.parcelize.Parcelize

/**
 * Callers must pass postalCode through flatNumber (flatNumber may be null); country defaults to
 * PL, the rest to null.
 */
@Keep
@Parcelize
data class ChangedAddress(
    val addressType: AddressType = AddressType.K,
    val postalCode: String,
    val postOffice: String,
    val city: String,
    val street: String,
    val buildingNumber: String,
    val flatNumber: String?,
    val commune: String? = null,
    val communeCode: String? = null,
    val countryCode: String = "PL",
    val countryName: String = "POLSKA",
    val district: String? = null,
    val districtCode: String? = null,
    val postOfficeBox: String? = null,
    val state: String? = null,
    val stateCode: String? = null
) : Parcelable
