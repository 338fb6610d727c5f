/*
 * Holds an optional validity result for a discount card and parcels it as an int flag followed,
 * only when non-null, by a 1 or 0.
 */
package pl.jalralin.moje.network.model.auto.discount

import android.os.Parcel
import android.os.Parcelable
import androidx.annotation.Keep

@Keep
data class PostAutoDiscountCardResponse(val valid: Boolean?) : Parcelable {

    override fun writeToParcel(dest: Parcel, flags: Int) {
        // Presence flag first, then the value when present
        if (valid == null) {
            dest.writeInt(0)
            // Returning here writes nothing more, so null takes a single int.
            return
        }

        dest.writeInt(1)
        dest.writeInt(if (valid) 1 else 0)
    }

    override fun describeContents() = 0

    companion object CREATOR : Parcelable.Creator<PostAutoDiscountCardResponse> {
        override fun createFromParcel(source: Parcel) = PostAutoDiscountCardResponse(
            with(source) {
                // The value int is read only when the flag is nonzero, which matches the early
                // return in writeToParcel.
                if (readInt() == 0) null else readInt() != 0
            }
        )

        override fun newArray(size: Int) = arrayOfNulls<PostAutoDiscountCardResponse>(size)
    }
}
