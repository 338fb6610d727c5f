/*
 * Holds one medical service's codes, name, flags, priority and type, all nullable, and makes it
 * Parcelable so it can be passed in Android Parcels. writeToParcel and the Parcel constructor must
 * use the same field order and encoding, and CREATOR calls that constructor to rebuild instances.
 * Strings are written directly, while each nullable Boolean, Int or enum is first preceded by a
 * presence int.
 */
package pl.jalralin.moje.network.model.health

import android.os.Parcel
import android.os.Parcelable
import androidx.annotation.Keep
import kotlin.jvm.JvmField

@Keep
data class MedicalService(
    val categoryCode: String? = null,
    val ffs: Boolean? = null,
    val onlineStatus: String? = null,
    val priority: Int? = null,
    val requirementOfReferral: Boolean? = null,
    val serviceCode: String? = null,
    val serviceName: String? = null,
    val serviceSubtypeCode: String? = null,
    val serviceType: MedicalServiceType? = null,
    val subcategoryCode: String? = null,
    val telemedicineServiceCode: String? = null,
) : Parcelable {
    // Nullable non-string values are preceded by a presence flag (0 = null, 1 = value follows)
    constructor(parcel: Parcel) : this(
        parcel.readString(),
        if (parcel.readInt() == 0) null else parcel.readInt() != 0,
        parcel.readString(),
        if (parcel.readInt() == 0) null else parcel.readInt(),
        if (parcel.readInt() == 0) null else parcel.readInt() != 0,
        parcel.readString(),
        parcel.readString(),
        parcel.readString(),
        if (parcel.readInt() == 0) null else MedicalServiceType.valueOf(parcel.readString()!!),
        parcel.readString(),
        parcel.readString()
    )

    /**
     * Writes the fields in exactly the order the Parcel constructor reads them, so reordering
     * either side shifts every later read. For example, priority 5 becomes the ints 1, 5, while a
     * null priority is the single int 0.
     */
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        with(parcel) {
            writeString(categoryCode)
            if (ffs == null) {
                writeInt(0)
            } else {
                writeInt(1)
                writeInt(if (ffs) 1 else 0)
            }
            writeString(onlineStatus)
            if (priority == null) {
                writeInt(0)
            } else {
                writeInt(1)
                writeInt(priority)
            }
            if (requirementOfReferral == null) {
                writeInt(0)
            } else {
                writeInt(1)
                writeInt(if (requirementOfReferral) 1 else 0)
            }
            writeString(serviceCode)
            writeString(serviceName)
            writeString(serviceSubtypeCode)
            if (serviceType == null) {
                writeInt(0)
            } else {
                writeInt(1)
                // The enum is stored by name, so the reader's valueOf throws if the name is not a
                // MedicalServiceType constant.
                writeString(serviceType.name)
            }
            writeString(subcategoryCode)
            writeString(telemedicineServiceCode)
        }
    }

    override fun describeContents(): Int = 0

    companion object {
        @JvmField
        val CREATOR = object : Parcelable.Creator<MedicalService> {
            override fun createFromParcel(parcel: Parcel): MedicalService {
                return MedicalService(parcel)
            }

            override fun newArray(size: Int): Array<MedicalService?> {
                return arrayOfNulls(size)
            }
        }
    }
}
