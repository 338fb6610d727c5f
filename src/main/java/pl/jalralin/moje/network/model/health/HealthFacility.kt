/*
 * Holds one health facility's address, location, booking flags, procedure groups and price, and
 * makes it Parcelable. The procedure getters flatten the groups into one list and keep the in-app
 * ones, and calculateTimeslotPrice applies the first in-app procedure's discount to a slot price.
 * writeToParcel and CREATOR must handle the fields in the same order, because the reader calls the
 * constructor with positional arguments.
 */
package pl.jalralin.moje.network.model.health

import laboratory.LaboratoryTag
import android.os.Parcel
import android.os.Parcelable
import androidx.annotation.Keep
import formatting.PriceFormatter
import logging.AppLogger

/**
 * Every field is nullable. The two list fields default to empty lists but can still be null, so
 * callers must handle null as well as empty.
 */
@Keep
data class HealthFacility(
    val code: String? = null,
    val name: String? = null,
    val country: String? = null,
    val province: String? = null,
    val zipCode: String? = null,
    val city: String? = null,
    val street: String? = null,
    val houseNumber: String? = null,
    val flatNumber: String? = null,
    val teryt: String? = null,
    val lat: Double? = null,
    val lng: Double? = null,
    val reservationType: ReservationType? = null,
    val loadVisits: Boolean? = null,
    val thresholdPoint: String? = null,
    val minimumAppointmentDate: String? = null,
    val diagnosticTestLinks: String? = null,
    val supportFFS: Boolean? = null,
    val matchingRuleCode: String? = null,
    val servicePrice: String? = null,
    val premium: Boolean? = null,
    val laboratoryTag: LaboratoryTag? = null,
    val diagnostic: Boolean? = null,
    val medicalProcedureGroups: List<MedicalProcedureGroups>? = emptyList(),
    val facilityStatements: List<FacilityStatement>? = emptyList(),
    val price: FacilityPrice? = null
) : Parcelable {

    /**
     * Built once, on first access. With street "Lipowa", houseNumber "5", flatNumber "3", zipCode
     * "00-001" and city "Gdansk", the result is "Lipowa 5/3, 00-001 Gdansk". With no flat number
     * it is "Lipowa 5, 00-001 Gdansk". With every part null it is just ", ".
     */
    val formattedAddress by lazy {
        var address = listOfNotNull(street, houseNumber).joinToString(" ")

        address += if (!flatNumber.isNullOrEmpty()) {
            "/$flatNumber, "
        } else {
            ", "
        }

        address += listOfNotNull(zipCode, city).joinToString(" ")
        address
    }

    /**
     * Returns null when the slot price is null, when no procedure is in-app visible (this case is
     * also logged), or when the discount is null or outside 0..99. Only the first in-app
     * procedure's discount counts. For example, 200.0 with a discount of 25 gives 200.0 × 0.75 =
     * 150.0. That amount is formatted and the currency is appended after a space, so a missing
     * currency leaves a trailing space.
     */
    fun calculateTimeslotPrice(timeslotPrice: Double?): String? {
        if (timeslotPrice == null)
            return null
        val procedures = getAppOnlyProcedures()
        if (procedures.isEmpty()) {
            AppLogger.logException(IllegalStateException("calculateTimeslotPrice() - empty procedures"), true)
            return null
        }
        val discountPercent = procedures.firstOrNull()?.discountPercent
        // The range is inclusive, so a discount of 99 still yields 1% of the price, while 100
        // yields null. A null discount fails the `in` check, so the `!!` below is reached only
        // when a value exists.
        val index = 0..99
        if (discountPercent in index) {
            val finalPrice = PriceFormatter.getFormattedPrice(timeslotPrice * ((100.0 - discountPercent!!.toDouble()) / 100.0))
            val currency = price?.currencyFormatted.orEmpty()
            return "$finalPrice $currency"
        }
        return null
    }

    /**
     * Concatenates each group's procedures in group order. A group with a null procedure list adds
     * nothing.
     */
    fun getAllProcedures(): List<MedicalFacilityProcedure> {
        val procedures = mutableListOf<MedicalFacilityProcedure>()
        medicalProcedureGroups?.forEach {
            procedures.addAll(it.medicalFacilityProcedures.orEmpty())
        } ?: return emptyList()
        return procedures
    }

    /**
     * Only procedures whose inAppVisible is exactly true are kept; null or false values are
     * dropped.
     */
    fun getAppOnlyProcedures(): List<MedicalFacilityProcedure> {
        return getAllProcedures().filter { it.inAppVisible == true }
    }

    fun isDiagnostic(): Boolean = diagnostic ?: false

    /**
     * True only for a positive price value. A value of 0.0, a null value or a null price all count
     * as not paid.
     */
    fun isPaid(): Boolean {
        val value = price?.value
        return value != null && value > 0.0
    }

    /**
     * The layout must match createFromParcel field for field. Strings are written directly, since
     * writeString accepts null. Each other nullable field is written as a presence int, 0 or 1,
     * followed by its value when present.
     */
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(code)
        parcel.writeString(name)
        parcel.writeString(country)
        parcel.writeString(province)
        parcel.writeString(zipCode)
        parcel.writeString(city)
        parcel.writeString(street)
        parcel.writeString(houseNumber)
        parcel.writeString(flatNumber)
        parcel.writeString(teryt)
        // The presence flag comes first so the reader can tell null apart from a stored value such
        // as 0.0.
        if (lat == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            parcel.writeDouble(lat)
        }
        if (lng == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            parcel.writeDouble(lng)
        }
        if (reservationType == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            // Enums are stored by name and read back with valueOf. Renaming a constant makes old
            // parcels fail to read.
            parcel.writeString(reservationType.name)
        }
        if (loadVisits == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            parcel.writeInt(if (loadVisits) 1 else 0)
        }
        parcel.writeString(thresholdPoint)
        parcel.writeString(minimumAppointmentDate)
        parcel.writeString(diagnosticTestLinks)
        if (supportFFS == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            parcel.writeInt(if (supportFFS) 1 else 0)
        }
        parcel.writeString(matchingRuleCode)
        parcel.writeString(servicePrice)
        if (premium == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            parcel.writeInt(if (premium) 1 else 0)
        }
        if (laboratoryTag == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            parcel.writeString(laboratoryTag.name)
        }
        if (diagnostic == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            parcel.writeInt(if (diagnostic) 1 else 0)
        }
        // Lists are written as the flag, then the size, then each element in order. The reader
        // rebuilds the list with that same count.
        if (medicalProcedureGroups == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            parcel.writeInt(medicalProcedureGroups.size)
            medicalProcedureGroups.forEach {
                it.writeToParcel(parcel, flags)
            }
        }
        if (facilityStatements == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            parcel.writeInt(facilityStatements.size)
            facilityStatements.forEach {
                it.writeToParcel(parcel, flags)
            }
        }
        if (price == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            price.writeToParcel(parcel, flags)
        }
    }

    override fun describeContents() = 0

    companion object {
        @JvmField
        val CREATOR = object : Parcelable.Creator<HealthFacility> {
            // Arguments are read strictly in constructor parameter order. Adding or reordering a
            // field needs the same change here and in writeToParcel.
            override fun createFromParcel(parcel: Parcel) = HealthFacility(
                parcel.readString(),
                parcel.readString(),
                parcel.readString(),
                parcel.readString(),
                parcel.readString(),
                parcel.readString(),
                parcel.readString(),
                parcel.readString(),
                parcel.readString(),
                parcel.readString(),
                if (parcel.readInt() == 0) null else parcel.readDouble(),
                if (parcel.readInt() == 0) null else parcel.readDouble(),
                if (parcel.readInt() == 0) null else ReservationType.valueOf(parcel.readString()!!),
                if (parcel.readInt() == 0) null else parcel.readInt() != 0,
                parcel.readString(),
                parcel.readString(),
                parcel.readString(),
                if (parcel.readInt() == 0) null else parcel.readInt() != 0,
                parcel.readString(),
                parcel.readString(),
                if (parcel.readInt() == 0) null else parcel.readInt() != 0,
                if (parcel.readInt() == 0) null else LaboratoryTag.valueOf(parcel.readString()!!),
                if (parcel.readInt() == 0) null else parcel.readInt() != 0,
                if (parcel.readInt() == 0) null else List(parcel.readInt()) { MedicalProcedureGroups.CREATOR.createFromParcel(parcel) },
                if (parcel.readInt() == 0) null else List(parcel.readInt()) { FacilityStatement.CREATOR.createFromParcel(parcel) },
                if (parcel.readInt() == 0) null else FacilityPrice.CREATOR.createFromParcel(parcel)
            )

            // Returns an array of the given size with every slot null.
            override fun newArray(size: Int) = arrayOfNulls<HealthFacility>(size)
        }
    }
}
