/*
 * Holds one offer variant with its cost, discount, formatted texts and coverable definitions, and
 * moves it through Android Parcels. writeToParcel and OfferVariantCreator must agree field by
 * field. Strings are written directly. Each nullable Double and the list is preceded by an int
 * flag, 0 for null and 1 for present. The list also carries its size before its elements. Derived
 * properties turn the stored fields into display text and coverables.
 */
package pl.jalralin.moje.network.model.voyager

import android.os.Parcel
import android.os.Parcelable

import androidx.annotation.Keep

@Keep
data class VoyagerOfferVariant(
    val key: String? = null,
    val label: String? = null,
    val cost: Double? = null,
    val formattedCost: String? = null,
    val discount: Double? = null,
    val formattedPreDiscountCost: String? = null,
    val coverablesDefinitions: List<CoverableDefinition>? = null
) : Parcelable {

    class OfferVariantCreator : Parcelable.Creator<VoyagerOfferVariant> {

        override fun createFromParcel(parcel: Parcel): VoyagerOfferVariant = VoyagerOfferVariant(
            parcel.readString(),
            parcel.readString(),
            if (parcel.readInt() == 0) null else parcel.readDouble(),
            parcel.readString(),
            if (parcel.readInt() == 0) null else parcel.readDouble(),
            parcel.readString(),
            if (parcel.readInt() == 0) null else ArrayList<CoverableDefinition>().apply {
                val size = parcel.readInt()
                repeat(size) {
                    add(CoverableDefinition.CREATOR.createFromParcel(parcel))
                }
            }
        )

        override fun newArray(size: Int): Array<VoyagerOfferVariant?> = arrayOfNulls(size)
    }

    companion object {
        const val ASSISTANCE_BASIC_PACKAGE = "BasisPackage"
        const val ASSISTANCE_SPORTS_PACKAGE = "SportsPackage"
        const val ASSISTANCE_EXTENDED_PACKAGE = "ExtendedPackage"
        const val ASSISTANCE_BIKER_PACKAGE = "BikerPackage"
        const val ASSISTANCE_CHILD_PACKAGE = "ChildPackage"
        const val ASSISTANCE_FAMILY_PACKAGE = "FamilyPackage"
        const val SPORT_EQUIPMENT_OPTION = "SportsEquipment"

        @JvmField
        val CREATOR = OfferVariantCreator()
    }

    /**
     * Falls back to a fixed placeholder when no formatted cost was supplied.
     */
    val costText get() = formattedCost ?: "- zł"

    /**
     * Returns true at the first definition with the luggage-with-sports-equipment flag set; a null
     * or empty list gives false.
     */
    fun hasSportsEquipmentInsurance(): Boolean {
        coverablesDefinitions?.let {
            if (it.isEmpty()) return false
            it.forEach { coverableDefinition ->
                if (coverableDefinition.isLuggageWithSportsEquipmentChecked) return true
            }
        }

        return false
    }

    override fun describeContents(): Int = 0

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(key)
        dest.writeString(label)

        if (cost == null) dest.writeInt(0) else {
            dest.writeInt(1)
            dest.writeDouble(cost)
        }

        dest.writeString(formattedCost)

        if (discount == null) dest.writeInt(0) else {
            dest.writeInt(1)
            dest.writeDouble(discount)
        }

        dest.writeString(formattedPreDiscountCost)

        // The list is the last field written, so returning after the 0 flag ends this object's
        // parcel data.
        if (coverablesDefinitions == null) {
            dest.writeInt(0)
            return
        }

        dest.writeInt(1)
        val size = coverablesDefinitions.size
        dest.writeInt(size)
        coverablesDefinitions.forEach {
            it.writeToParcel(dest, flags)
        }
    }

    /**
     * Drops definitions whose coverable is null, so the result can be shorter than
     * coverablesDefinitions.
     */
    val coverables: List<Coverable>? get() = coverablesDefinitions?.mapNotNull { it.coverable }
}
