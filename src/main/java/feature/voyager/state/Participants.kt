/*
 * Groups the insurer with the list of insured participants, plus flags for whether the insurer
 * also takes part and for the all-family option. participantCount and allParticipants both hinge
 * on isInsurerParticipating, and when it is true the insurer is counted and listed first. The
 * Parcel layout is the insurer's fields, the insured count, each insured's fields, then the two
 * flags.
 */
package feature.voyager.state

import android.os.Parcel
import android.os.Parcelable

data class Participants(
    var insurer: Participant = Participant(),
    var insureds: List<Participant> = emptyList(),
    var isInsurerParticipating: Boolean = true,
    var isAllFamily: Boolean = false
) : Parcelable {

    /**
     * With two insureds and a participating insurer the count is 3; without the insurer it is 2.
     */
    val participantCount
        get() =
            when (isInsurerParticipating) {
                true -> insureds.count() + 1
                false -> insureds.count()
            }

    val allParticipants: List<Participant>
        get() =
            buildList {
                when (isInsurerParticipating) {
                    true -> {
                        add(insurer)
                        addAll(insureds)
                    }

                    false -> addAll(insureds)
                }
            }

    /**
     * The insurer is read inline with no null marker, then the size prefix says how many insureds
     * follow; this order must match writeToParcel.
     */
    constructor(parcel: Parcel) : this(
        Participant.CREATOR.createFromParcel(parcel),
        buildList<Participant> {
            val size = parcel.readInt()
            for (i in 0 until size) {
                add(Participant.CREATOR.createFromParcel(parcel))
            }
        },
        parcel.readInt() != 0,
        parcel.readInt() != 0
    )

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        insurer.writeToParcel(parcel, flags)
        // The size prefix lets the Parcel constructor know how many participants to read back.
        parcel.writeInt(insureds.size)
        insureds.forEach {
            it.writeToParcel(parcel, flags)
        }
        parcel.writeInt(if (isInsurerParticipating) 1 else 0)
        parcel.writeInt(if (isAllFamily) 1 else 0)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<Participants> {
        override fun createFromParcel(parcel: Parcel): Participants {
            return Participants(parcel)
        }

        override fun newArray(size: Int): Array<Participants?> {
            return arrayOfNulls(size)
        }
    }
}
