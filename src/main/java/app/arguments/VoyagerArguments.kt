/*
 * Parcelable bundle of a process type, defaulting to STANDARD, plus optional saved state, offer
 * variants and label.
 */
package app.arguments

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

@Parcelize
data class VoyagerArguments(
    val processType: VoyagerProcessType = VoyagerProcessType.STANDARD,
    val savedState: Parcelable? = null,
    val loadedOfferVariants: List<Parcelable>? = null,
    val loadedOfferVariantLabel: String? = null
) : Parcelable
