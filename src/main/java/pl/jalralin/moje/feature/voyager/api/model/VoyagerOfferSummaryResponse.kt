/*
 * Holds one travel-offer summary (dates, price, traveler counts, coverages, policy input,
 * technical data and attendant data) and turns it into an Android Parcel and back. writeToParcel
 * and ResponseCreator.createFromParcel must read and write fields in exactly the same order,
 * because a Parcel is a flat stream with no field names. Each nullable number, Boolean or nested
 * object is written after an int flag, 1 when the value is present and 0 when it is null. The
 * reader uses that flag to decide whether to read a value at all. Strings carry their own null
 * marker through writeString and readString, so they get no flag.
 */
package pl.jalralin.moje.feature.voyager.api.model

import android.os.Parcel
import android.os.Parcelable
import androidx.annotation.Keep
import pl.jalralin.moje.network.model.voyager.VoyagerOfferSummaryCoverage
import pl.jalralin.moje.network.model.voyager.VoyagerOfferSummaryTechnicalData
import pl.jalralin.moje.network.model.voyager.VoyagerPolicyInput

@Keep
data class VoyagerOfferSummaryResponse(
    val territoryScope: String? = null,
    val startDate: String? = null,
    val endDate: String? = null,
    val travelDateDescription: String? = null,
    val proposalNumber: String? = null,
    val price: Double? = null,
    val formattedPrice: String? = null,
    val policyDaysPeriod: Int? = null,
    val numberOfTravelers: Int? = null,
    val numberOfAdultsTravelers: Int? = null,
    val numberOfStudents: Int? = null,
    val numberOfChronicallyIll: Int? = null,
    val allFamily: Boolean? = null,
    val dayZero: Boolean? = null,
    val coverages: List<VoyagerOfferSummaryCoverage>? = null,
    val policyInput: VoyagerPolicyInput? = null,
    val technicalData: VoyagerOfferSummaryTechnicalData? = null,
    val attendantExists: Boolean? = null,
    val attendantData: AttendantData? = null
) : Parcelable {


    companion object {

        @JvmField
        val CREATOR: Parcelable.Creator<VoyagerOfferSummaryResponse> = ResponseCreator()
    }

    override fun describeContents(): Int {
        // Returns the bit mask 0, so no special contents are reported for this object.
        return 0
    }

    override fun writeToParcel(out: Parcel, flags: Int) {
        out.writeString(territoryScope)
        out.writeString(startDate)
        out.writeString(endDate)
        out.writeString(travelDateDescription)
        out.writeString(proposalNumber)
        // With a price of 12.5 the stream gets 1 and then 12.5. With a null price it gets only 0,
        // and the reader then skips readDouble.
        if (price != null) {
            out.writeInt(1)
            out.writeDouble(price)
        } else {
            out.writeInt(0)
        }
        out.writeString(formattedPrice)
        if (policyDaysPeriod != null) {
            out.writeInt(1)
            out.writeInt(policyDaysPeriod)
        } else {
            out.writeInt(0)
        }
        if (numberOfTravelers != null) {
            out.writeInt(1)
            out.writeInt(numberOfTravelers)
        } else {
            out.writeInt(0)
        }
        if (numberOfAdultsTravelers != null) {
            out.writeInt(1)
            out.writeInt(numberOfAdultsTravelers)
        } else {
            out.writeInt(0)
        }
        if (numberOfStudents != null) {
            out.writeInt(1)
            out.writeInt(numberOfStudents)
        } else {
            out.writeInt(0)
        }
        if (numberOfChronicallyIll != null) {
            out.writeInt(1)
            out.writeInt(numberOfChronicallyIll)
        } else {
            out.writeInt(0)
        }
        // A Boolean takes two ints: the presence flag, then 1 or 0. For example, false writes 1,
        // 0, and null writes just 0.
        if (allFamily != null) {
            out.writeInt(1)
            out.writeInt(if (allFamily) 1 else 0)
        } else {
            out.writeInt(0)
        }
        if (dayZero != null) {
            out.writeInt(1)
            out.writeInt(if (dayZero) 1 else 0)
        } else {
            out.writeInt(0)
        }
        // The list is written as a flag, then its size, then each element's own writeToParcel in
        // order. An empty list writes 1, 0 and reads back as an empty list, not as null.
        if (coverages == null) {
            out.writeInt(0)
        } else {
            out.writeInt(1)
            val coveragesSize = coverages.size
            out.writeInt(coveragesSize)
            for (coveragesIndex in 0..<coveragesSize) {
                coverages[coveragesIndex].writeToParcel(out, flags)
            }
        }
        // A nested object writes its fields right after its flag. Its CREATOR must consume exactly
        // those fields, or every later field is misread.
        if (policyInput != null) {
            out.writeInt(1)
            policyInput.writeToParcel(out, flags)
        } else {
            out.writeInt(0)
        }
        if (technicalData != null) {
            out.writeInt(1)
            technicalData.writeToParcel(out, flags)
        } else {
            out.writeInt(0)
        }
        if (attendantExists != null) {
            out.writeInt(1)
            out.writeInt(if (attendantExists) 1 else 0)
        } else {
            out.writeInt(0)
        }
        // attendantData is the last field written, and it must stay the last field read in
        // createFromParcel.
        if (this.attendantData == null) {
            out.writeInt(0)
        } else {
            out.writeInt(1)
            this.attendantData.writeToParcel(out, flags)
        }
    }

    /**
     * Rebuilds the object by reading the stream in the same order writeToParcel produced it.
     */
    class ResponseCreator : Parcelable.Creator<VoyagerOfferSummaryResponse> {
        override fun createFromParcel(parcel: Parcel): VoyagerOfferSummaryResponse {
            val territoryScope = parcel.readString()
            val startDate = parcel.readString()
            val endDate = parcel.readString()
            val travelDateDescription = parcel.readString()
            val proposalNumber = parcel.readString()
            // The flag is read first. Any nonzero value counts as present, and only then is the
            // value itself read.
            val price: Double? = if (parcel.readInt() != 0) parcel.readDouble() else null
            val formattedPrice = parcel.readString()
            val policyDaysPeriod: Int? = if (parcel.readInt() != 0) parcel.readInt() else null
            val numberOfTravelers: Int? = if (parcel.readInt() != 0) parcel.readInt() else null
            val numberOfAdultsTravelers: Int? = if (parcel.readInt() != 0) parcel.readInt() else null
            val numberOfStudents: Int? = if (parcel.readInt() != 0) parcel.readInt() else null
            val numberOfChronicallyIll: Int? = if (parcel.readInt() != 0) parcel.readInt() else null
            val allFamily: Boolean? = if (parcel.readInt() != 0) parcel.readInt() != 0 else null
            val dayZero: Boolean? = if (parcel.readInt() != 0) parcel.readInt() != 0 else null
            var coverages: ArrayList<VoyagerOfferSummaryCoverage>? = null
            // This flag must be consumed even when it is 0, so that the next read lines up with
            // policyInput's flag.
            val coverageSwitch: Boolean = parcel.readInt() != 0
            if (coverageSwitch) {
                val size = parcel.readInt()
                // The ArrayList is created with the size read from the stream as its capacity,
                // then filled with one element per CREATOR call.
                val arr = ArrayList<VoyagerOfferSummaryCoverage>(size)
                for (i in 0..<size) {
                    arr.add(VoyagerOfferSummaryCoverage.CREATOR.createFromParcel(parcel))
                }
                coverages = arr
            }
            val policyInput: VoyagerPolicyInput? =
                if (parcel.readInt() != 0) VoyagerPolicyInput.CREATOR.createFromParcel(parcel) else null
            val technicalData: VoyagerOfferSummaryTechnicalData? =
                if (parcel.readInt() != 0) VoyagerOfferSummaryTechnicalData.CREATOR.createFromParcel(
                    parcel
                ) else null
            val attendantExists: Boolean? =
                if (parcel.readInt() != 0) parcel.readInt() != 0 else null
            val attendantData =
                if (parcel.readInt() != 0) AttendantData.CREATOR.createFromParcel(parcel) else null
            // The arguments are positional, so they must follow the constructor's parameter order.
            return VoyagerOfferSummaryResponse(
                territoryScope,
                startDate,
                endDate,
                travelDateDescription,
                proposalNumber,
                price,
                formattedPrice,
                policyDaysPeriod,
                numberOfTravelers,
                numberOfAdultsTravelers,
                numberOfStudents,
                numberOfChronicallyIll,
                allFamily,
                dayZero,
                coverages,
                policyInput,
                technicalData,
                attendantExists,
                attendantData
            )
        }

        /**
         * Returns an array of the requested size filled with nulls, for the framework to populate.
         */
        override fun newArray(size: Int): Array<VoyagerOfferSummaryResponse?> {
            return arrayOfNulls(size)
        }
    }
}
