/*
 * Holds a person name and three organization fields, each null by default; as a plain class,
 * instances compare by identity.
 */
package pl.jalralin.moje.network.model.auto.queryData

import android.os.Parcelable

import androidx.annotation.Keep
import kotlinx.parcelize.Parcelize

@Keep
@Parcelize
class AutoAttendant(
    val personName: String? = null,
    val organizationLegalAddress: String? = null,
    val organizationLegalNumber: String? = null,
    val organizationLegalName: String? = null
) : Parcelable
