/*
 * Carries an optional promo code through an Android Parcel as a single string. writeString and
 * readString both accept null, so a missing code is restored as null.
 */
package pl.jalralin.moje.network.model.auto.queryData.section.promocode

import android.os.Parcel
import android.os.Parcelable

import androidx.annotation.Keep

@Keep
data class AutoPromoCodeSection(
    val promoCode: String? = null
) : Parcelable {
    /**
     * Reads the one string that writeToParcel writes.
     */
    constructor(parcel: Parcel) : this(parcel.readString()) {}

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(promoCode)
    }

    override fun describeContents() = 0

    companion object CREATOR : Parcelable.Creator<AutoPromoCodeSection> {
        override fun createFromParcel(parcel: Parcel) = AutoPromoCodeSection(parcel)

        override fun newArray(size: Int): Array<AutoPromoCodeSection?> = arrayOfNulls(size)
    }
}
