/*
 * Holds one traveller's personal data as mutable parcelable state, built by the companion
 * factories from several network models and turned back into a request by toVoyagerRequest. The
 * factories fill different fields: fromItem and fromInsurer set only birth date and student flag,
 * fromInsured adds code, names and pesel, and fromPolicyInsurer adds contact details and
 * addresses. The Parcel constructor reads values in exactly the order writeToParcel writes them,
 * so a field added to one must be added at the same position in the other.
 */
package feature.voyager.state

import android.os.Parcel
import android.os.Parcelable
import app.util3.stripWhitespace
import pl.jalralin.moje.core.model.address.BasicAddressV1
import pl.jalralin.moje.network.model.voyager.VoyagerInsurer
import pl.jalralin.moje.network.model.voyager.VoyagerPolicyInputInsured
import pl.jalralin.moje.network.model.voyager.VoyagerPolicyInputInsuredForRequest
import pl.jalralin.moje.network.model.voyager.VoyagerPolicyInputInsurer
import util.date.DateUtils
import voyager.list2.VoyagerParticipantItem
import java.time.LocalDate

data class Participant(
    var code: String? = null,
    var firstName: String? = null,
    var lastName: String? = null,
    var pesel: String? = null,
    var isPeselLocked: Boolean = false,
    var email: String? = null,
    var phoneNumber: String? = null,
    var birthDate: LocalDate? = null,
    val isStudent: Boolean = false,
    var residentialAddress: BasicAddressV1? = null,
    var correspondenceAddress: BasicAddressV1? = null
) : Parcelable {

    /**
     * A null birth date counts as adult; otherwise the result comes from DateUtils.isAtLeastYears
     * with a threshold of 18.
     */
    val isAdult: Boolean
        get() = birthDate?.let { DateUtils.isAtLeastYears(it, 18) } ?: true

    /**
     * Only code, names, pesel and the ISO-formatted birth date go into the request; email, phone,
     * student flag and addresses are left out.
     */
    fun toVoyagerRequest(): VoyagerPolicyInputInsuredForRequest =
        VoyagerPolicyInputInsuredForRequest(
            code = code,
            firstName = firstName,
            lastName = lastName,
            birthDate = birthDate?.let { DateUtils.formatIso(it) },
            pesel = pesel
        )

    /**
     * Residential comes before correspondence and null ones are skipped, so the list holds zero to
     * two entries and a position alone does not tell which address it is.
     */
    val addresses
        get() =
            buildList {
                residentialAddress?.let { add(it) }
                correspondenceAddress?.let { add(it) }
            }

    /**
     * Booleans come back as ints where any nonzero value is true, and birthDate is read by Java
     * serialization and cast, giving null when null was written.
     */
    constructor(parcel: Parcel) : this(
        parcel.readString(),
        parcel.readString(),
        parcel.readString(),
        parcel.readString(),
        parcel.readInt() != 0,
        parcel.readString(),
        parcel.readString(),
        parcel.readSerializable() as LocalDate?,
        parcel.readInt() != 0,
        parcel.readParcelable(Participant::class.java.classLoader),
        parcel.readParcelable(Participant::class.java.classLoader)
    )

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(code)
        parcel.writeString(firstName)
        parcel.writeString(lastName)
        parcel.writeString(pesel)
        parcel.writeInt(if (isPeselLocked) 1 else 0)
        parcel.writeString(email)
        parcel.writeString(phoneNumber)
        // LocalDate is Serializable, and a null birth date is written as a null value that the
        // Parcel constructor reads back as null.
        parcel.writeSerializable(birthDate)
        parcel.writeInt(if (isStudent) 1 else 0)
        parcel.writeParcelable(residentialAddress, flags)
        parcel.writeParcelable(correspondenceAddress, flags)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<Participant> {

        fun fromItem(item: VoyagerParticipantItem): Participant =
            Participant(
                birthDate = item.birthDate,
                isStudent = item.isStudent
            )

        fun fromInsurer(insurer: VoyagerInsurer?): Participant {
            // A null insurer, or a date that parseAnyDate turns into null, leaves birthDate null,
            // which makes isAdult true.
            val birthDate = DateUtils.parseAnyDate(insurer?.birthDate)?.let { DateUtils.toLocalDate(it) }
            val isStudent = insurer?.student ?: false
            return Participant(
                birthDate = birthDate,
                isStudent = isStudent
            )
        }

        fun fromInsured(insured: VoyagerPolicyInputInsured): Participant =
            with(insured) {
                // Pesel is locked only when it is non-blank, so a null or blank pesel stays
                // editable; a null student flag becomes false.
                Participant(
                    code = insured.code,
                    firstName = insured.firstName,
                    lastName = insured.lastName,
                    pesel = insured.pesel,
                    isPeselLocked = insured.pesel?.isNotBlank() ?: false,
                    birthDate = DateUtils.parseAnyDate(insured.birthDate)?.let { DateUtils.toLocalDate(it) },
                    isStudent = insured.student ?: false
                )
            }

        fun fromPolicyInsurer(insurer: VoyagerPolicyInputInsurer?): Participant =
            with(insurer) {
                // For a phone "+00 123 456 789", stripping gives "+00123456789" and takeLast(9)
                // gives "123456789"; numbers of nine characters or fewer are kept whole.
                val birthDate = DateUtils.parseAnyDate(insurer?.birthDate)?.let { DateUtils.toLocalDate(it) }
                // Keeps only the last nine characters of the normalised number
                val phoneNumber =
                    insurer?.phoneNumber?.stripWhitespace()
                        ?.takeLast(9)
                // Pesel is locked even when it is null, and code is not copied, so it stays null.
                Participant(
                    firstName = insurer?.firstName,
                    lastName = insurer?.lastName,
                    pesel = insurer?.pesel,
                    isPeselLocked = true,
                    email = insurer?.email,
                    phoneNumber = phoneNumber,
                    birthDate = birthDate,
                    isStudent = insurer?.student ?: false,
                    residentialAddress = insurer?.residentialAddress,
                    correspondenceAddress = insurer?.correspondenceAddress
                )
            }

        /**
         * Delegates to the Parcel constructor, which reads fields in writeToParcel order.
         */
        override fun createFromParcel(parcel: Parcel): Participant {
            return Participant(parcel)
        }

        override fun newArray(size: Int): Array<Participant?> {
            return arrayOfNulls(size)
        }
    }
}
