/*
 * Carries one variant, with an id, a name, regular and subscription prices, a list of coverages
 * and a selected flag, through an Android Parcel. Nested objects are written by calling their own
 * writeToParcel inline and are read back through their CREATOR, so the parcel holds one flat
 * stream. The private constructor must consume that stream in the same order writeToParcel
 * produced it.
 */
package pl.jalralin.moje.network.model.auto.queryData

import android.os.Parcel
import android.os.Parcelable
import androidx.annotation.Keep

@Keep
class AutoVariants(
    val id: String? = null,
    val name: String? = null,
    val price: AutoVariantPrice? = null,
    val subscriptionPrice: AutoVariantSubcriptionPrice? = null,
    val coverages: List<AutoVariantsCoverages>? = null,
    val selected: Boolean? = null
) : Parcelable {
    private constructor(parcel: Parcel) : this(
        parcel.readString(),
        parcel.readString(),
        parcel.readInt().takeIf { it != 0 }?.let { AutoVariantPrice.CREATOR.createFromParcel(parcel) },
        parcel.readInt().takeIf { it != 0 }?.let { AutoVariantSubcriptionPrice.CREATOR.createFromParcel(parcel) },
        parcel.readInt().takeIf { it != 0 }?.let { ArrayList<AutoVariantsCoverages>().run {  repeat(parcel.readInt()) { add(AutoVariantsCoverages.CREATOR.createFromParcel(parcel)) }; this} },
        parcel.readInt().takeIf { it != 0 }?.let { parcel.readInt() != 0 }
    ) {
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(id)
        parcel.writeString(name)
        if (price == null) parcel.writeInt(0)
        else {
            parcel.writeInt(1)
            // The price is written inline rather than with writeParcelable, so no class name goes
            // into the parcel and the reader calls the CREATOR directly.
            price.writeToParcel(parcel, flags)
        }
        if (subscriptionPrice == null) parcel.writeInt(0)
        else {
            parcel.writeInt(1)
            subscriptionPrice.writeToParcel(parcel, flags)
        }
        if (coverages == null) parcel.writeInt(0)
        else {
            parcel.writeInt(1)
            parcel.writeInt(coverages.size)
            coverages.forEach {
                it.writeToParcel(parcel, flags)
            }
        }
        if (selected == null) parcel.writeInt(0)
        else {
            parcel.writeInt(1)
            parcel.writeInt(if (selected) 1 else 0)
        }
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<AutoVariants> {
        override fun createFromParcel(parcel: Parcel): AutoVariants {
            return AutoVariants(parcel)
        }

        override fun newArray(size: Int): Array<AutoVariants?> {
            return arrayOfNulls(size)
        }
    }
}
