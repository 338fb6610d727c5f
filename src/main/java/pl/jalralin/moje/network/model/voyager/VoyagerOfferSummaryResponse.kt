/*
 * Carries a travel-insurance offer summary as a data class that Android can pass between
 * components by writing its fields into a Parcel and rebuilding them. Every field is nullable, so
 * writeToParcel puts an int presence flag (0 for null, 1 for present) before each nullable
 * primitive, enum, list and nested object, and then writes the value. The CREATOR's
 * createFromParcel reads the same flags and values back in exactly the same order. The coverages,
 * policy input and technical data are written by their own writeToParcel and read back by their
 * own CREATOR. Any field added or moved must change both sides in step.
 */
package pl.jalralin.moje.network.model.voyager

import android.os.Parcel
import android.os.Parcelable

import androidx.annotation.Keep

import app.voyager3.Country

import pl.jalralin.moje.core.model.quotation.AttendantData

/**
 * All properties default to null, so an instance can be built from partial data and every reader
 * must handle a missing value.
 */
@Keep
data class VoyagerOfferSummaryResponse(
    val direction: Country? = null,
    val territoryScope: String? = null,
    val startDate: String? = null,
    val endDate: String? = null,
    val insurerParticipant: Boolean? = null,
    val travelDateDescription: String? = null,
    val proposalNumber: String? = null,
    val price: Double? = null,
    val formattedPrice: String? = null,
    val policyDaysPeriod: Int? = null,
    val numberOfTravelers: Int? = null,
    val numberOfAdultsTravelers: Int? = null,
    val numberOfStudents: Int? = null,
    val allFamily: Boolean? = null,
    val dayZero: Boolean? = null,
    val coverages: List<VoyagerOfferSummaryCoverage>? = null,
    val policyInput: VoyagerPolicyInput? = null,
    val technicalData: VoyagerOfferSummaryTechnicalData? = null,
    val attendantExists: Boolean? = null,
    val attendantData: AttendantData? = null
) : Parcelable {
    /**
     * Returns 0 because nothing written here is a file descriptor.
     */
    override fun describeContents(): Int {
        return 0
    }

    /**
     * The write order below is the wire format. Swapping two writes, or dropping a presence flag,
     * misaligns every later read in createFromParcel.
     */
    override fun writeToParcel(dest: Parcel, flags: Int) {
        if (direction == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            // The enum is stored by constant name and restored with Country.valueOf, so renaming a
            // constant makes reading an older parcel throw.
            dest.writeString(direction.name)
        }
        dest.writeString(territoryScope)
        dest.writeString(startDate)
        dest.writeString(endDate)
        if (insurerParticipant == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            // A Boolean takes two ints: for example, false writes 1 then 0, true writes 1 then 1,
            // and null writes a single 0.
            dest.writeInt(if (insurerParticipant) 1 else 0)
        }
        dest.writeString(travelDateDescription)
        dest.writeString(proposalNumber)
        if (price == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            // The price is stored as a raw double. The separate formattedPrice string is passed
            // through unchanged and is not derived from it here.
            dest.writeDouble(price)
        }
        dest.writeString(formattedPrice)
        if (policyDaysPeriod == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            dest.writeInt(policyDaysPeriod)
        }
        if (numberOfTravelers == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            dest.writeInt(numberOfTravelers)
        }
        if (numberOfAdultsTravelers == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            dest.writeInt(numberOfAdultsTravelers)
        }
        if (numberOfStudents == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            dest.writeInt(numberOfStudents)
        }
        if (allFamily == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            dest.writeInt(if (allFamily) 1 else 0)
        }
        if (dayZero == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            dest.writeInt(if (dayZero) 1 else 0)
        }
        if (coverages == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            // The element count goes after the presence flag so the reader knows how many coverage
            // records follow. An empty list writes 1 then 0 and comes back as an empty list, not
            // null.
            dest.writeInt(coverages.size)
            coverages.forEach {
                it.writeToParcel(dest, flags)
            }
        }
        if (policyInput == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            // The nested object appends its own fields inline, so its reader must consume exactly
            // what it writes here.
            policyInput.writeToParcel(dest, flags)
        }
        if (technicalData == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            technicalData.writeToParcel(dest, flags)
        }
        if (attendantExists == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            dest.writeInt(if (attendantExists) 1 else 0)
        }
        // Has no manual flag because writeParcelable records null itself along with the class
        // name, which readParcelable uses on the other side.
        dest.writeParcelable(attendantData, flags)
    }

    companion object {
        /**
         * JvmField exposes CREATOR as a static field, which is where Android looks for it when it
         * unparcels.
         */
        @JvmField
        val CREATOR: Parcelable.Creator<VoyagerOfferSummaryResponse> =
            object : Parcelable.Creator<VoyagerOfferSummaryResponse> {
                // Kotlin evaluates named arguments in the order they appear at the call site, so
                // each presence flag is read just before its value, which matches the write order.
                override fun createFromParcel(parcel: Parcel): VoyagerOfferSummaryResponse {
                    return VoyagerOfferSummaryResponse(
                        direction = if (parcel.readInt() == 0) null else Country.valueOf(parcel.readString()!!),
                        territoryScope = parcel.readString(),
                        startDate = parcel.readString(),
                        endDate = parcel.readString(),
                        insurerParticipant = if (parcel.readInt() == 0) null else parcel.readInt() != 0,
                        travelDateDescription = parcel.readString(),
                        proposalNumber = parcel.readString(),
                        price = if (parcel.readInt() == 0) null else parcel.readDouble(),
                        formattedPrice = parcel.readString(),
                        policyDaysPeriod = if (parcel.readInt() == 0) null else parcel.readInt(),
                        numberOfTravelers = if (parcel.readInt() == 0) null else parcel.readInt(),
                        numberOfAdultsTravelers = if (parcel.readInt() == 0) null else parcel.readInt(),
                        numberOfStudents = if (parcel.readInt() == 0) null else parcel.readInt(),
                        allFamily = if (parcel.readInt() == 0) null else parcel.readInt() != 0,
                        dayZero = if (parcel.readInt() == 0) null else parcel.readInt() != 0,
                        coverages = if (parcel.readInt() == 0) null else {
                            // This is the count written by writeToParcel. It also serves as the
                            // list's starting capacity.
                            val size = parcel.readInt()
                            ArrayList<VoyagerOfferSummaryCoverage>(size).apply {
                                for (i in 0 until size) {
                                    // Each coverage is read one after another from the shared
                                    // parcel position.
                                    add(VoyagerOfferSummaryCoverage.CREATOR.createFromParcel(parcel))
                                }
                            }
                        },
                        policyInput = if (parcel.readInt() == 0) null else VoyagerPolicyInput.CREATOR.createFromParcel(
                            parcel
                        ),
                        technicalData = if (parcel.readInt() == 0) null else VoyagerOfferSummaryTechnicalData.CREATOR.createFromParcel(
                            parcel
                        ),
                        attendantExists = if (parcel.readInt() == 0) null else parcel.readInt() != 0,
                        attendantData = parcel.readParcelable(VoyagerOfferSummaryResponse::class.java.classLoader)
                    )
                }

                // Gives an array of nulls sized for the framework to fill.
                override fun newArray(size: Int): Array<VoyagerOfferSummaryResponse?> {
                    return arrayOfNulls(size)
                }
            }
    }
}
