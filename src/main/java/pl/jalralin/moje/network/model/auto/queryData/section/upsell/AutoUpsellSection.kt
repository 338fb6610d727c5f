/*
 * Wraps the list of upsell coverage options and writes it into a Parcel as a presence flag, a
 * count and then each option's fields in turn, reading them back the same way. Options are written
 * by calling their writeToParcel directly and read with their creator, so no class name is stored
 * between them.
 */
package pl.jalralin.moje.network.model.auto.queryData.section.upsell

import android.os.Parcel
import android.os.Parcelable

import androidx.annotation.Keep

@Keep
data class AutoUpsellSection(
    val upsellCoverageOptions: List<AutoUpsellCoverageOption>? = null,
) : Parcelable {
    constructor(parcel: Parcel) : this(
        // Presence flag, then the size and the options
        if (parcel.readInt() == 0) {
            null
        } else {
            // An empty list writes 1 then 0 and comes back as an empty list, not null.
            val size = parcel.readInt()
            ArrayList<AutoUpsellCoverageOption>(size).apply {
                repeat(size) { add(AutoUpsellCoverageOption.CREATOR.createFromParcel(parcel)) }
            }
        }
    ) {}

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        if (upsellCoverageOptions == null) {
            parcel.writeInt(0)
            return
        }
        parcel.writeInt(1)
        parcel.writeInt(upsellCoverageOptions.size)
        for (option in upsellCoverageOptions) {
            option.writeToParcel(parcel, flags)
        }
    }

    override fun describeContents(): Int = 0

    companion object CREATOR : Parcelable.Creator<AutoUpsellSection> {
        override fun createFromParcel(parcel: Parcel) = AutoUpsellSection(parcel)

        override fun newArray(size: Int): Array<AutoUpsellSection?> = arrayOfNulls(size)
    }
}
