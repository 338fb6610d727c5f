/*
 * Describes a selected numeric option of a buy-offer variant, read from JSON through Gson and
 * passed between Android components as a Parcel. writeToParcel and CREATOR must keep the same
 * field order: code, operator, dependency list, name, value, formatted text. Nullable non-string
 * fields carry a leading 0/1 flag. Each dependency is written by BuyOfferVariantDependency's own
 * writeToParcel and read back by its CREATOR, so this layout must stay in step with that class.
 */
package pl.jalralin.moje.network.model.buyoffer.variant

import coverage.DependencyLogicOperator
import com.google.gson.annotations.SerializedName
import android.os.Parcel
import android.os.Parcelable
import androidx.annotation.Keep

@Keep
data class BuyOfferVariantSelectedIntOption(
    val code: String? = null,
    val dependantLogicOperator: DependencyLogicOperator? = null,
    val dependencies: List<BuyOfferVariantDependency>? = null,
    val name: String? = null,
    val value: Double? = null,
    @field:SerializedName(value = "nameFormatted", alternate = ["formattedName", "valueFormatted"])
    val valueFormatted: String? = null,
) : Parcelable {

    override fun describeContents(): Int = 0
    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(code)
        if (dependantLogicOperator == null) dest.writeInt(0) else {
            dest.writeInt(1)
            dest.writeString(dependantLogicOperator.name)
        }
        if (dependencies == null) dest.writeInt(0) else {
            dest.writeInt(1)
            // Elements follow the count with no per-element flag; an empty list is written as 1
            // then 0 and comes back as an empty ArrayList rather than null.
            dest.writeInt(dependencies.size)
            dependencies.forEach {
                it.writeToParcel(dest, flags)
            }
        }
        dest.writeString(name)
        if (value == null) dest.writeInt(0) else {
            dest.writeInt(1)
            dest.writeDouble(value)
        }
        dest.writeString(valueFormatted)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<BuyOfferVariantSelectedIntOption> =
            object : Parcelable.Creator<BuyOfferVariantSelectedIntOption> {

                override fun createFromParcel(source: Parcel): BuyOfferVariantSelectedIntOption =
                    BuyOfferVariantSelectedIntOption(
                        source.readString(),
                        if (source.readInt() == 0) null else DependencyLogicOperator.valueOf(source.readString()!!),
                        if (source.readInt() == 0) null else ArrayList<BuyOfferVariantDependency>().apply {
                            // The count read here bounds the loop, and each pass consumes exactly
                            // one dependency's fields.
                            source.readInt().apply {
                                for (i in 0 until this) {
                                    add(BuyOfferVariantDependency.CREATOR.createFromParcel(source))
                                }
                            }
                        },
                        source.readString(),
                        if (source.readInt() == 0) null else source.readDouble(),
                        source.readString(),
                    )

                override fun newArray(size: Int): Array<BuyOfferVariantSelectedIntOption?> =
                    arrayOfNulls(size)
            }
    }
}
