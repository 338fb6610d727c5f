/*
 * Parcelable holder of six nullable package strings, one for each assistance package kind; each
 * defaults to null, so absent entries stay null.
 */
package pl.jalralin.moje.feature.voyager.initial.model

import android.os.Parcelable
import androidx.annotation.Keep
import kotlinx.parcelize.Parcelize

@Keep
@Parcelize
data class TravelAssistance(
    val basicPackage: String? = null,
    val extendedPackage: String? = null,
    val familyPackage: String? = null,
    val childPackage: String? = null,
    val sportPackage: String? = null,
    val cyclistPackage: String? = null,
): Parcelable
