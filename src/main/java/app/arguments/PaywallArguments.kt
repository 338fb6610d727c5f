/*
 * Passes one transaction id; Parcelize generates the parcel code.
 */
package app.arguments

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

@Parcelize
data class PaywallArguments(
    val transactionId: String
) : Parcelable
