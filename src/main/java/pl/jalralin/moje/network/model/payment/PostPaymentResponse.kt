/*
 * Carries an optional transaction id and lets Android pass it through a Parcel by writing and
 * reading that single nullable string.
 */
package pl.jalralin.moje.network.model.payment

import android.os.Parcel
import android.os.Parcelable
import androidx.annotation.Keep

@Keep
data class PostPaymentResponse(
    val transactionId: String? = null,
) : Parcelable {
    class PostPaymentResponseCreator : Parcelable.Creator<PostPaymentResponse> {
        /**
         * Reads back the one string written by writeToParcel, so a null id returns as null.
         */
        override fun createFromParcel(parcel: Parcel): PostPaymentResponse =
            PostPaymentResponse(parcel.readString())

        override fun newArray(size: Int): Array<PostPaymentResponse?> = arrayOfNulls(size)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<PostPaymentResponse> = PostPaymentResponseCreator()
    }

    override fun describeContents(): Int = 0

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(transactionId)
    }
}
