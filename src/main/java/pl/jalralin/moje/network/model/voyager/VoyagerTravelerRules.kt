/*
 * Holds the traveler count and age limits, along with the insurer and insured settings, and
 * carries them across Android process or component boundaries as a Parcelable. writeToParcel
 * flattens every field into a fixed sequence of ints and strings. CREATOR.createFromParcel reads
 * that same sequence back in the same order to rebuild the object, so the two must change
 * together. Each nullable value is written behind a presence flag, so null survives the round
 * trip. isValid reports whether the four optional age bounds were all supplied.
 */
package pl.jalralin.moje.network.model.voyager

import android.os.Parcel
import android.os.Parcelable
import androidx.annotation.Keep
import app.voyager3.TravelPurpose

@Keep
data class VoyagerTravelerRules(
        val minTravelers: Int = 1,
        val maxTravelers: Int = 10,
        val studentMinAge: Int = 6,
        val studentMaxAge: Int = 26,
        val flagStudentEnableForMinTravelers: Int = 1,
        val flagStudentEnableForMaxTravelers: Int = 10,
        val flagStudentCheckedForMinTravelerAge: Int = 6,
        val flagStudentCheckedForMaxTravelerAge: Int = 14,
        val insurerMinAge: Int? = null,
        val insurerMaxAge: Int? = null,
        val insuredMinAge: Int? = null,
        val insuredMaxAge: Int? = null,
        val insurerReadonly: Boolean? = null,
        val insurerDisabled: Boolean? = null,
        val studentDisableForFamily: Boolean? = null,
        val familyDisableForPurposes: List<TravelPurpose?>? = null
) : Parcelable {

    /**
     * Only the four age bounds are checked here. The boolean settings and familyDisableForPurposes
     * may still be null when this returns true, and no check compares a min bound against its max.
     */
    fun isValid(): Boolean = insurerMinAge != null
            && insurerMaxAge != null
            && insuredMinAge != null
            && insuredMaxAge != null

    override fun describeContents(): Int = 0

    /**
     * A Parcel has no field names, so the write order here is the only contract with
     * createFromParcel; inserting or reordering a write shifts every later read.
     */
    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeInt(minTravelers)
        dest.writeInt(maxTravelers)
        dest.writeInt(studentMinAge)
        dest.writeInt(studentMaxAge)
        dest.writeInt(flagStudentEnableForMinTravelers)
        dest.writeInt(flagStudentEnableForMaxTravelers)
        dest.writeInt(flagStudentCheckedForMinTravelerAge)
        dest.writeInt(flagStudentCheckedForMaxTravelerAge)
        // Nullable fields are preceded by a presence flag (1 = present, 0 = null)
        insurerMinAge?.let { age ->
            dest.writeInt(1)
            dest.writeInt(age)
        } ?: dest.writeInt(0)
        insurerMaxAge?.let { age ->
            dest.writeInt(1)
            dest.writeInt(age)
        } ?: dest.writeInt(0)
        insuredMinAge?.let { age ->
            dest.writeInt(1)
            dest.writeInt(age)
        } ?: dest.writeInt(0)
        insuredMaxAge?.let { age ->
            dest.writeInt(1)
            dest.writeInt(age)
        } ?: dest.writeInt(0)
        // Each Boolean takes up to two ints: true becomes 1 then 1, false becomes 1 then 0, and
        // null is a lone 0.
        insurerReadonly?.let { che ->
            dest.writeInt(1)
            dest.writeInt(if (che) 1 else 0)
        } ?: dest.writeInt(0)
        insurerDisabled?.let { insdis ->
            dest.writeInt(1)
            dest.writeInt(if (insdis) 1 else 0)
        } ?: dest.writeInt(0)
        studentDisableForFamily?.let { stu ->
            dest.writeInt(1)
            dest.writeInt(if (stu) 1 else 0)
        } ?: dest.writeInt(0)
        // The list writes its presence flag, then its size, then a flag per element followed by
        // the constant name when present; for example [null, P], with P a constant, writes 1, 2,
        // 0, 1, "P".
        familyDisableForPurposes?.let { fmly ->
            dest.writeInt(1)
            dest.writeInt(fmly.size)
            fmly.forEach { fc ->
                fc?.let {
                    dest.writeInt(1)
                    dest.writeString(fc.name)
                } ?: dest.writeInt(0)
            }
        } ?: dest.writeInt(0)
    }

    companion object {
        @JvmField
        val CREATOR =
                object : Parcelable.Creator<VoyagerTravelerRules> {
                    override fun createFromParcel(parcel: Parcel): VoyagerTravelerRules {
                        // Arguments are passed by position, so the eight plain reads fill
                        // minTravelers through flagStudentCheckedForMaxTravelerAge in declaration
                        // order, and each later read consumes the ints its writer produced.
                        return VoyagerTravelerRules(
                                // Non-null fields
                                parcel.readInt(), parcel.readInt(), parcel.readInt(), parcel.readInt(),
                                parcel.readInt(), parcel.readInt(), parcel.readInt(), parcel.readInt(),
                                // Nullable fields, each preceded by a presence flag
                                parcel.readInt().let { if (it == 0) null else parcel.readInt() },
                                parcel.readInt().let { if (it == 0) null else parcel.readInt() },
                                parcel.readInt().let { if (it == 0) null else parcel.readInt() },
                                parcel.readInt().let { if (it == 0) null else parcel.readInt() },
                                parcel.readInt().let { if (it == 0) null else parcel.readInt() != 0 },
                                parcel.readInt().let { if (it == 0) null else parcel.readInt() != 0 },
                                parcel.readInt().let { if (it == 0) null else parcel.readInt() != 0 },
                                parcel.readInt().let {
                                    // A zero flag yields a null list, which stays distinct from an
                                    // empty list, written as 1 then size 0 and read back as an
                                    // empty ArrayList.
                                    if (it == 0) null
                                    else parcel.readInt().let { count ->
                                        ArrayList<TravelPurpose?>(count).apply {
                                            repeat(count) {
                                                // valueOf throws IllegalArgumentException when the
                                                // stored name has no matching TravelPurpose
                                                // constant, so writer and reader must agree on
                                                // constant names.
                                                add(
                                                        if (parcel.readInt() == 0) null
                                                        else TravelPurpose.valueOf(parcel.readString()!!)
                                                )
                                            }
                                        }
                                    }
                                }
                        )
                    }

                    override fun newArray(size: Int): Array<VoyagerTravelerRules?> = arrayOfNulls(size)
                }
    }
}
