/*
 * Holds a policyholder, an optional list of insured people, an optional family flag and traveler
 * rules, and carries them through an Android Parcel. The writer and the creator must use the same
 * order: insurer, then insureds, then allFamily, then rules. isValid passes only when the
 * insurer's birth date is present and not blank and the rules report themselves valid.
 */
package pl.jalralin.moje.feature.voyager.initial.model

import android.os.Parcel
import android.os.Parcelable

import androidx.annotation.Keep

import text.StringUtils
import pl.jalralin.moje.network.model.voyager.VoyagerTravelerRules

@Keep
data class VoyagerTravelerDefinition(
    val insurer: VoyagerInsurer,
    val insureds: List<VoyagerInsurer>? = null,
    val allFamily: Boolean? = null,
    val rules: VoyagerTravelerRules,
) : Parcelable {

    override fun describeContents(): Int {
        return 0
    }

    fun isValid(): Boolean {
        val birthDate = insurer.birthDate
        return birthDate != null && !StringUtils.isBlank(birthDate) && rules.isValid()
    }

    override fun writeToParcel(out: Parcel, flags: Int) {
        insurer.writeToParcel(out, flags)

        // A 0 marker means null. A 1 marker is followed by the count and then each insurer, so an
        // empty list writes 1, 0 and reads back as an empty list, not null.
        if (insureds == null) {
            out.writeInt(0)
        } else {
            out.writeInt(1)
            out.writeInt(insureds.size)
            for (insured in insureds) {
                insured.writeToParcel(out, flags)
            }
        }

        // The flag takes two ints when present: false writes 1, 0 and true writes 1, 1. Null
        // writes a single 0.
        if (allFamily == null) {
            out.writeInt(0)
        } else {
            out.writeInt(1)
            out.writeInt(if (allFamily) 1 else 0)
        }

        rules.writeToParcel(out, flags)
    }

    class VoyagerTravelerDefinitionCreator : Parcelable.Creator<VoyagerTravelerDefinition> {
        override fun createFromParcel(parcel: Parcel): VoyagerTravelerDefinition {
            val insurer = VoyagerInsurer.CREATOR.createFromParcel(parcel)

            // These reads must match the order in writeToParcel field for field. If they drift,
            // every later read shifts.
            val insureds: List<VoyagerInsurer>? = if (parcel.readInt() != 0) {
                val size = parcel.readInt()
                val insureds = ArrayList<VoyagerInsurer>(size)
                for (index in 0 until size) {
                    insureds.add(VoyagerInsurer.CREATOR.createFromParcel(parcel))
                }
                insureds
            } else null
            val allFamily: Boolean? = if (parcel.readInt() != 0) {
                parcel.readInt() != 0
            } else null
            val rules = VoyagerTravelerRules.CREATOR.createFromParcel(parcel)

            return VoyagerTravelerDefinition(insurer, insureds, allFamily, rules)
        }

        override fun newArray(size: Int): Array<VoyagerTravelerDefinition?> {
            return arrayOfNulls(size)
        }
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<VoyagerTravelerDefinition> = VoyagerTravelerDefinitionCreator()
    }
}
