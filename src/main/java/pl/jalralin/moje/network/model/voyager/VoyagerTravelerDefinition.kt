/*
 * Holds an insurer, optional insureds, two optional flags and rules, checks whether they are
 * usable, and moves them through an Android Parcel. writeToParcel writes the fields in a fixed
 * order, and CREATOR.createFromParcel reads them back in that same order.
 */
package pl.jalralin.moje.network.model.voyager

import text.StringUtils
import android.os.Parcel
import android.os.Parcelable
import androidx.annotation.Keep

@Keep
data class VoyagerTravelerDefinition(
        val insurer:VoyagerInsurer,
        val insureds:List<VoyagerInsurer>? = null,
        val allFamily: Boolean? = null,
        val insurerParticipant: Boolean? = null,
        val rules: VoyagerTravelerRules
        ): Parcelable {
    fun isValid():Boolean{
        // Elvis binds tighter than &&, so a null or blank birth date yields false without calling
        // rules.isValid().
        return insurer.birthDate?.let { !StringUtils.isBlank(it) }?: false && rules.isValid()
    }

    // Nullable values are preceded by a presence flag (0 = null, 1 = present).
    override fun writeToParcel(dest: Parcel, flags: Int) {
        insurer.writeToParcel(dest, flags)
        dest.writeInt(if (insureds == null) 0 else 1)
        // The size goes before the items so the reader knows how many to read. An empty list
        // writes 1 then 0 and comes back empty, not null.
        insureds?.let { list ->
            dest.writeInt(list.size)
            list.forEach { it.writeToParcel(dest, flags) }
        }
        dest.writeInt(if (allFamily == null) 0 else 1)
        allFamily?.let {
            dest.writeInt(if (it) 1 else 0)
        }
        dest.writeInt(if (insurerParticipant == null) 0 else 1)
        insurerParticipant?.let {
            dest.writeInt(if (it) 1 else 0)
        }
        rules.writeToParcel(dest, flags)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<VoyagerTravelerDefinition> {
        override fun createFromParcel(parcel: Parcel): VoyagerTravelerDefinition {
            val insurer = VoyagerInsurer.CREATOR.createFromParcel(parcel)
            // These reads must match the write order exactly; reordering either side shifts every
            // later field.
            val insureds = if (parcel.readInt() == 0) {
                null
            } else {
                val size = parcel.readInt()
                val list = ArrayList<VoyagerInsurer>(size)
                repeat(size) { list.add(VoyagerInsurer.CREATOR.createFromParcel(parcel)) }
                list
            }
            // allFamily = false was written as 1 then 0, so it reads back false. A null wrote only
            // 0, so no second int is read.
            val allFamily = if (parcel.readInt() == 0) null else parcel.readInt() != 0
            val insurerParticipant = if (parcel.readInt() == 0) null else parcel.readInt() != 0
            val rules = VoyagerTravelerRules.CREATOR.createFromParcel(parcel)
            return VoyagerTravelerDefinition(insurer, insureds, allFamily, insurerParticipant, rules)
        }

        override fun newArray(size: Int): Array<VoyagerTravelerDefinition?> {
            return arrayOfNulls(size)
        }
    }
}
