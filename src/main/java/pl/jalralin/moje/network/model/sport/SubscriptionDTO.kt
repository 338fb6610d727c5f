/*
 * Carries one subscription's owner, card and payment data, and writes it into an Android Parcel by
 * hand. A Parcel stores no field names, so writeToParcel and createFromParcel must handle fields
 * in the same order. Each nullable enum, boolean or nested object is preceded by an int flag: 0
 * for null, 1 for present.
 */
package pl.jalralin.moje.network.model.sport

import android.os.Parcel
import android.os.Parcelable
import androidx.annotation.Keep
import app.sport.model.PartyType
import app.util3.toTitleCase

@Keep
data class SubscriptionDTO(
    val subscriptionId: Long,
    val subscriptionName: String? = null,
    val firstName: String? = null,
    val lastName: String? = null,
    val phoneNumber: String? = null,
    val email: String? = null,
    val subscriptionCardNumber: String,
    val subscriptionEndDate: String? = null,
    val customerPaymentType: PartyType? = null,
    val underage: Boolean? = null,
    val paymentSubscription: PaymentSubscription? = null,
) : Parcelable {
    /**
     * Joins the first and last name with a space, using empty text for a missing part, then
     * applies toTitleCase.
     */
    val ownerFullName: String?
        get() = "${firstName ?: ""} ${lastName ?: ""}".toTitleCase()

    /**
     * A null paymentSubscription makes this check and the one below return false.
     */
    fun isNotPayerButAccession(): Boolean {
        return paymentSubscription?.payer == false
                && paymentSubscription?.accessionPayment == true
    }

    fun isPayerAndAccession(): Boolean {
        return paymentSubscription?.payer == true
                && paymentSubscription?.accessionPayment == true
    }

    override fun describeContents() = 0

    /**
     * This write order must match createFromParcel, so a new field has to go at the same position
     * in both.
     */
    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeLong(subscriptionId)
        dest.writeString(subscriptionName)
        dest.writeString(firstName)
        dest.writeString(lastName)
        dest.writeString(phoneNumber)
        dest.writeString(email)
        dest.writeString(subscriptionCardNumber)
        dest.writeString(subscriptionEndDate)

        // Handle nullable enum type
        if (customerPaymentType == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            // Stored by constant name and restored with valueOf, so reading a parcel that holds a
            // renamed constant throws.
            dest.writeString(customerPaymentType.name)
        }

        // Handle nullable boolean
        if (underage == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            // After the presence flag, true is written as 1 and false as 0.
            dest.writeInt(if (underage) 1 else 0)
        }

        // Handle nullable PaymentSubscription
        if (paymentSubscription == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            // The nested object writes straight into the same parcel with no length prefix, so
            // PaymentSubscription.CREATOR must read back exactly what it wrote here.
            paymentSubscription.writeToParcel(dest, flags)
        }
    }

    companion object CREATOR : Parcelable.Creator<SubscriptionDTO> {
        override fun createFromParcel(parcel: Parcel): SubscriptionDTO {
            // Kotlin evaluates arguments in the order written, so the reads below follow
            // writeToParcel's sequence, and each conditional reads its flag first.
            return SubscriptionDTO(
                subscriptionId = parcel.readLong(),
                subscriptionName = parcel.readString(),
                firstName = parcel.readString(),
                lastName = parcel.readString(),
                phoneNumber = parcel.readString(),
                email = parcel.readString(),
                subscriptionCardNumber = parcel.readString()!!,
                subscriptionEndDate = parcel.readString(),
                customerPaymentType = if (parcel.readInt() == 0) null else PartyType.valueOf(parcel.readString()!!),
                underage = if (parcel.readInt() == 0) null else parcel.readInt() != 0,
                paymentSubscription = if (parcel.readInt() == 0) null else PaymentSubscription.CREATOR.createFromParcel(parcel)
            )
        }

        override fun newArray(size: Int): Array<SubscriptionDTO?> {
            return arrayOfNulls(size)
        }
    }
}
