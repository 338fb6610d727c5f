/*
 * Holds an optional insurer and an optional list of insureds and round-trips them through Android
 * Parcels. Each field is written as a 0 or 1 presence flag. A 1 is followed by the nested object's
 * own parcel data, and the list also writes its element count. PolicyInputCreator reads them back
 * in the same order.
 */
package pl.jalralin.moje.network.model.voyager

import android.os.Parcel
import android.os.Parcelable

import androidx.annotation.Keep

@Keep
data class VoyagerPolicyInput(
    val insurer: VoyagerPolicyInputInsurer? = null,
    val insureds: List<VoyagerPolicyInputInsured>? = null
) : Parcelable {
    class PolicyInputCreator : Parcelable.Creator<VoyagerPolicyInput> {
        override fun createFromParcel(parcel: Parcel): VoyagerPolicyInput {
            val insurer = if (parcel.readInt() == 0) null
            else VoyagerPolicyInputInsurer.CREATOR.createFromParcel(parcel)

            val insureds = if (parcel.readInt() == 0) null
            else ArrayList<VoyagerPolicyInputInsured>().apply {
                val size = parcel.readInt()
                repeat(size) {
                    add(VoyagerPolicyInputInsured.CREATOR.createFromParcel(parcel))
                }
            }

            return VoyagerPolicyInput(insurer, insureds)
        }

        override fun newArray(size: Int): Array<VoyagerPolicyInput?> =
            arrayOfNulls(size)
    }

    override fun describeContents(): Int = 0

    override fun writeToParcel(dest: Parcel, flags: Int) {
        if (insurer == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            insurer.writeToParcel(dest, flags)
        }

        // An empty list still writes 1 and then size 0, so it reads back as an empty list, not
        // null.
        insureds?.let {
            dest.writeInt(1)
            dest.writeInt(it.size)
            it.forEach {
                it.writeToParcel(dest, flags)
            }
        } ?: dest.writeInt(0)
    }

    companion object {
        @JvmField
        val CREATOR = PolicyInputCreator()
    }
}
