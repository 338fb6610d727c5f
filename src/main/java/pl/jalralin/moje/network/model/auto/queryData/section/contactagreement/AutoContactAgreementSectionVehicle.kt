/*
 * Holds three optional vehicle values, each defaulting to null, as a Parcelable data class.
 */
package pl.jalralin.moje.network.model.auto.queryData.section.contactagreement

import android.os.Parcelable
import androidx.annotation.Keep
import kotlinx.parcelize.Parcelize

@Keep
@Parcelize
data class AutoContactAgreementSectionVehicle(
    val lessorId: String? = null,
    val bankId: String? = null,
    val cession: Boolean? = null
) : Parcelable
