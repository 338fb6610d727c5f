/*
 * Parcelize generates the Parcelable code for this single nullable card number.
 */
package app.model.card

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

@Parcelize
data class DiscountCardSection(
    val cardNumber: String?,
) : Parcelable
