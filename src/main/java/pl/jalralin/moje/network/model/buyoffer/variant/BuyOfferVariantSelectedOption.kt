/*
 * Describes a selected option of a buy-offer variant, holding a code, an optional logic operator,
 * its dependency conditions, a name and a wiki code, and copies it into an Android Parcel and
 * back. The layout matches the numeric option class, except that a trailing wikiCode string takes
 * the place of the value and formatted text. The read order in CREATOR must mirror writeToParcel
 * field by field.
 */
package pl.jalralin.moje.network.model.buyoffer.variant

import coverage.DependencyLogicOperator
import android.os.Parcel
import android.os.Parcelable
import androidx.annotation.Keep

@Keep
data class BuyOfferVariantSelectedOption(
    val code: String? = null,
    val dependantLogicOperator: DependencyLogicOperator? = null,
    val dependencies: List<BuyOfferVariantDependency>? = null,
    val name: String? = null,
    val wikiCode: String? = null,
) : Parcelable {

    override fun describeContents(): Int = 0
    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(code)
        if (dependantLogicOperator == null) dest.writeInt(0) else {
            dest.writeInt(1)
            dest.writeString(dependantLogicOperator.name)
        }
        // A 0 flag keeps a null list distinct from an empty one; for two dependencies the parcel
        // holds 1, 2, then each dependency's own fields.
        if (dependencies == null) dest.writeInt(0) else {
            dest.writeInt(1)
            dest.writeInt(dependencies.size)
            dependencies.forEach {
                it.writeToParcel(dest, flags)
            }
        }
        dest.writeString(name)
        dest.writeString(wikiCode)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<BuyOfferVariantSelectedOption> =
            object : Parcelable.Creator<BuyOfferVariantSelectedOption> {

                override fun createFromParcel(source: Parcel): BuyOfferVariantSelectedOption =
                    BuyOfferVariantSelectedOption(
                        source.readString(),
                        if (source.readInt() == 0) null else DependencyLogicOperator.valueOf(source.readString()!!),
                        if (source.readInt() == 0) null else ArrayList<BuyOfferVariantDependency>().apply {
                            source.readInt().apply {
                                for (i in 0 until this) {
                                    add(BuyOfferVariantDependency.CREATOR.createFromParcel(source))
                                }
                            }
                        },
                        source.readString(),
                        source.readString(),
                    )

                override fun newArray(size: Int): Array<BuyOfferVariantSelectedOption?> =
                    arrayOfNulls(size)
            }
    }
}
