/*
 * Holds engine capacity and power figures that Gson reads from JSON and Android components pass as
 * a Parcel. Each nullable int is written as a presence flag and then its value, and the nested
 * creator reads them back in the same order.
 */
package pl.jalralin.moje.network.model.auto.queryData.section.vehicle

import com.google.gson.annotations.SerializedName

import android.os.Parcel
import android.os.Parcelable

import androidx.annotation.Keep

/**
 * Gson fills horsePower from the key horsePower or from the alternate key horsepower; the other
 * fields use their own names.
 */
@Keep
data class AutoEngine(
    val capacity: Int? = null,
    @SerializedName(value = "horsePower",
        alternate = ["horsepower"])
    val horsePower: Int? = null,
    val powerKw: Int? = null,
) : Parcelable {

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(dest: Parcel, flags: Int) {
        // A null capacity writes 0; a capacity of 1600 writes 1 then 1600.
        if (capacity == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            dest.writeInt(capacity)
        }
        if (horsePower == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            dest.writeInt(horsePower)
        }
        if (powerKw == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            dest.writeInt(powerKw)
        }
    }

    class AutoEngineCreator : Parcelable.Creator<AutoEngine> {
        override fun createFromParcel(source: Parcel): AutoEngine {
            return AutoEngine(
                capacity = if (source.readInt() == 0) null else source.readInt(),
                horsePower = if (source.readInt() == 0) null else source.readInt(),
                powerKw = if (source.readInt() == 0) null else source.readInt(),
            )
        }

        override fun newArray(size: Int): Array<AutoEngine?> {
            return arrayOfNulls(size)
        }
    }

    companion object {

        @JvmField
        val CREATOR: Parcelable.Creator<AutoEngine> = AutoEngineCreator()
    }
}
