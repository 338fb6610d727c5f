/*
 * Carries an optional flag for the save-offer button and parcels it by hand. A presence int comes
 * first, then the value as an int only when the flag is set, and createFromParcel reads in that
 * same order.
 */
package pl.jalralin.moje.network.model.auto.initialData

import android.os.Parcel
import android.os.Parcelable

import androidx.annotation.Keep

@Keep
data class AutoProcessConfigurationResponse(
    val saveOfferButtonEnabled: Boolean? = null
): Parcelable {
    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        if (saveOfferButtonEnabled == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            // compareTo(false) gives 1 for true and 0 for false, so the reader's non-zero check
            // restores the original value.
            parcel.writeInt(saveOfferButtonEnabled.compareTo(false))
        }
    }

    companion object {
        @JvmField
        val CREATOR = object : Parcelable.Creator<AutoProcessConfigurationResponse> {
            override fun createFromParcel(parcel: Parcel): AutoProcessConfigurationResponse {
                // The second readInt runs only when the presence marker is non-zero, matching the
                // single int written for a null flag.
                return AutoProcessConfigurationResponse(if (parcel.readInt() != 0) parcel.readInt() != 0 else null)
            }

            override fun newArray(size: Int): Array<AutoProcessConfigurationResponse?> {
                return arrayOfNulls(size)
            }
        }
    }
}
