/*
 * Describes a body by type, seat count and door count; any field may be null, and equality
 * compares all three.
 */
package pl.jalralin.moje.network.model.auto.queryData

import android.os.Parcelable

import androidx.annotation.Keep
import kotlinx.parcelize.Parcelize

@Keep
@Parcelize
data class AutoBody(
    val type: String? = null,
    val seatsCount: Int? = null,
    val doorsCount: Int? = null
) : Parcelable
