/*
 * Parcels an optional list of variants as a presence marker, the list size, then each variant's
 * payload back to back, and SectionVariantsCreator reads them back in that order.
 */
package pl.jalralin.moje.network.model.auto.queryData

import android.os.Parcelable
import androidx.annotation.Keep

@Keep
class AutoSectionVariants(val variants: List<AutoVariants>? = null) : Parcelable {
    override fun describeContents(): Int = 0

    override fun writeToParcel(dest: android.os.Parcel, flags: Int) {
        variants.let {
            if (it == null) {
                dest.writeInt(0)
            } else {
                dest.writeInt(1)
                dest.writeInt(it.size)
                // Elements have no per-item null marker because the list type forbids nulls.
                // AutoVariants.CREATOR must consume exactly what each writeToParcel call produced,
                // or the next variant is misread.
                it.forEach { variant ->
                    variant.writeToParcel(dest, flags)
                }
            }
        }
    }

    class SectionVariantsCreator : Parcelable.Creator<AutoSectionVariants> {
        override fun createFromParcel(parcel: android.os.Parcel): AutoSectionVariants =
            AutoSectionVariants(
                if (parcel.readInt() == 0) null else {
                    // An empty list is written as 1 then 0 and comes back as an empty list rather
                    // than null.
                    val size = parcel.readInt()
                    val list = ArrayList<AutoVariants>(size)
                    repeat(size) {
                        list.add(AutoVariants.CREATOR.createFromParcel(parcel))
                    }
                    list
                }
            )

        override fun newArray(size: Int): Array<AutoSectionVariants?> = arrayOfNulls(size)
    }

    companion object {
        @JvmField
        val CREATOR = SectionVariantsCreator()
    }
}
