/*
 * Holds a nullable validity flag for a discount card and writes it into a Parcel by hand: one int
 * when the flag is null, two ints when it is set.
 */
package pl.jalralin.moje.network.model.home.discount

import android.os.Parcel
import android.os.Parcelable

import androidx.annotation.Keep

@Keep
data class PostHomeDiscountCardResponse(
    val valid: Boolean?
) : Parcelable {
    
    override fun describeContents(): Int = 0
    
    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.run {
            // Presence marker first, then the value
            valid?.let {
                writeInt(1)
                writeInt(if (it) 1 else 0)
            } ?: writeInt(0)
        }
    }
    
    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<PostHomeDiscountCardResponse> =
            object : Parcelable.Creator<PostHomeDiscountCardResponse> {
                // Reads follow the same order as writeToParcel: a marker of 0 gives null with no
                // second read, and a marker of 1 followed by 0 gives false.
                override fun createFromParcel(parcel: Parcel) = PostHomeDiscountCardResponse(
                    if (parcel.readInt() == 0) null else parcel.readInt() != 0
                )
                
                override fun newArray(size: Int) = arrayOfNulls<PostHomeDiscountCardResponse?>(size)
            }
    }
}
