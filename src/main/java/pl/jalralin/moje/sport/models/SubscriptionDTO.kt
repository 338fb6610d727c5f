/*
 * Carries one subscription's owner and card data and is Parcelable, so it can be passed between
 * Android components. writeToParcel writes the eight fields in constructor order, and CREATOR
 * reads them back in that same order, so the two must change together. ownerFullName joins the two
 * name parts with a space, uses empty text for a missing part, and then passes the result through
 * FileNameUtils.normalize.
 */
package pl.jalralin.moje.sport.models

import android.os.Parcel
import android.os.Parcelable
import androidx.annotation.Keep
import util.FileNameUtils

@Keep
data class SubscriptionDTO(
    val subscriptionId: Long,
    val subscriptionName: String?,
    val firstName: String?,
    val lastName: String?,
    val phoneNumber: String?,
    val email: String?,
    val subscriptionCardNumber: String,
    val subscriptionEndDate: String?
) : Parcelable {

    val ownerFullName: String
        get() = FileNameUtils.normalize(firstName.orEmpty() + " " + lastName.orEmpty())

    companion object {
        // @JvmField exposes CREATOR as a static field, which the Android Parcelable mechanism
        // looks up by that name.
        @JvmField
        val CREATOR: Parcelable.Creator<SubscriptionDTO> = object : Parcelable.Creator<SubscriptionDTO> {
            override fun createFromParcel(p: Parcel) = SubscriptionDTO(
                subscriptionId = p.readLong(),
                subscriptionName = p.readString(),
                firstName = p.readString(),
                lastName = p.readString(),
                phoneNumber = p.readString(),
                email = p.readString(),
                subscriptionCardNumber = p.readString()!!,
                subscriptionEndDate = p.readString()
            )
            override fun newArray(size: Int) = arrayOfNulls<SubscriptionDTO>(size)
        }
    }

    override fun describeContents() = 0

    override fun writeToParcel(p: Parcel, flags: Int) {
        p.writeLong(subscriptionId)
        p.writeString(subscriptionName)
        p.writeString(firstName)
        p.writeString(lastName)
        p.writeString(phoneNumber)
        p.writeString(email)
        p.writeString(subscriptionCardNumber)
        p.writeString(subscriptionEndDate)
    }
}
