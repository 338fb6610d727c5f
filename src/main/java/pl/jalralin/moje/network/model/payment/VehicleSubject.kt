/*
 * Holds optional vehicle details and parcels them as three nullable strings followed by an encoded
 * nullable Boolean. The reader in the private creator mirrors the writer step for step, so adding
 * or reordering a field means changing both. The companion CREATOR delegates to a new private
 * creator on every call.
 */
package pl.jalralin.moje.network.model.payment

import android.os.Parcel
import android.os.Parcelable

import androidx.annotation.Keep

import app.util5.AddressFormatter

@Keep
data class VehicleSubject(
    val registrationNumber: String? = null,
    val manufacturer: String? = null,
    val model: String? = null,
    val inspectionRequired: Boolean? = null
) : Parcelable {

    override fun describeContents() = 0

    // Manufacturer and model joined with a space
    val manufacturerAndModel: String
        get() = AddressFormatter.formatLocality(null, manufacturer, model, " ")

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(registrationNumber)
        dest.writeString(manufacturer)
        dest.writeString(model)
        // A nullable Boolean takes two ints, a presence flag and then the value, so null writes 0
        // while false writes 1 then 0.
        if (inspectionRequired == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            dest.writeInt(if (inspectionRequired) 1 else 0)
        }
    }

    private class VehicleSubjectCreator : Parcelable.Creator<VehicleSubject> {
        override fun createFromParcel(parcel: Parcel) = VehicleSubject(
            registrationNumber = parcel.readString(),
            manufacturer = parcel.readString(),
            model = parcel.readString(),
            inspectionRequired = if (parcel.readInt() == 0) {
                null
            } else {
                // Any nonzero int reads back as true.
                parcel.readInt() != 0
            }
        )

        override fun newArray(size: Int) = arrayOfNulls<VehicleSubject>(size)
    }

    companion object CREATOR : Parcelable.Creator<VehicleSubject> {

        override fun createFromParcel(parcel: Parcel) = VehicleSubjectCreator().createFromParcel(parcel)
        override fun newArray(size: Int) = VehicleSubjectCreator().newArray(size)
    }
}
