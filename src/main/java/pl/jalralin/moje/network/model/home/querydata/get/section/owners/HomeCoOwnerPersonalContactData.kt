/*
 * Holds a co-owner's first and last name, PESEL and BasicAddressV2 address as nullable fields in a
 * Parcelable model.
 */
package pl.jalralin.moje.network.model.home.querydata.get.section.owners

import android.os.Parcelable

import androidx.annotation.Keep

import kotlinx.parcelize.Parcelize

import pl.jalralin.moje.core.model.address.BasicAddressV2

/**
 * All four fields default to null, so callers may supply any subset; data class equality compares
 * all four.
 */
@Parcelize
@Keep
data class HomeCoOwnerPersonalContactData(
    val firstName: String? = null,
    val lastName: String? = null,
    val pesel: String? = null,
    val address: BasicAddressV2? = null
) : Parcelable
