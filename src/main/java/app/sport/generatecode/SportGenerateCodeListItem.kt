/*
 * Describes one row of the code-generation list: a subscription, an optional code with its expiry
 * text, a mutable GenerateCodeState and an optional error message resource id. The item implements
 * Parcelable by hand, and CREATOR reads the fields back in exactly the order writeToParcel writes
 * them. Any change to the field order must be made in both places at once.
 */
package app.sport.generatecode

import android.os.Parcel
import android.os.Parcelable
import pl.jalralin.moje.network.model.sport.SubscriptionDTO

data class SportGenerateCodeListItem(
    val subscriptionDTO: SubscriptionDTO,
    val isParent: Boolean = false,
    val code: String? = null,
    val expirationTime: String? = null,
    var state: GenerateCodeState = GenerateCodeState.INIT_STATE,
    val errorMessage: Int? = null,
) : Parcelable {

    enum class GenerateCodeState {
        INIT_STATE,
        LOADING,
        GENERATED,
        EXPIRED,
        ERROR_WITH_RETRY,
        ERROR_WITHOUT_ACTION,
        GENERATED_WITH_REGENERATE
    }

    companion object {

        @JvmField
        val CREATOR: Parcelable.Creator<SportGenerateCodeListItem> = object : Parcelable.Creator<SportGenerateCodeListItem> {
            override fun createFromParcel(parcel: Parcel): SportGenerateCodeListItem {
                // Each read below must line up with a write in writeToParcel. The subscription and
                // state are required here, and the double-bang fails if either is missing.
                return SportGenerateCodeListItem(
                    subscriptionDTO = parcel.readParcelable(SportGenerateCodeListItem::class.java.classLoader)!!,
                    isParent = parcel.readInt() != 0,
                    code = parcel.readString(),
                    expirationTime = parcel.readString(),
                    state = GenerateCodeState.valueOf(parcel.readString()!!),
                    errorMessage = if (parcel.readInt() == 0) null else parcel.readInt(),
                )
            }

            override fun newArray(size: Int): Array<SportGenerateCodeListItem?> = arrayOfNulls(size)
        }
    }

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeParcelable(subscriptionDTO, flags)
        dest.writeInt(if (isParent) 1 else 0)
        dest.writeString(code)
        dest.writeString(expirationTime)
        // The state is stored by its enum name, and valueOf throws on a name that no longer
        // exists, so renaming a constant breaks parcels written before the rename.
        dest.writeString(state.name)
        if (errorMessage == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            dest.writeInt(errorMessage)
        }
    }
}
