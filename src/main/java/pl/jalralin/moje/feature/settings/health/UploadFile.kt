/*
 * Holds optional limits for uploaded documents (allowed extensions, which types get compressed,
 * size and count caps, and compression settings) and passes them between Android components as a
 * Parcelable. writeToParcel and CREATOR.createFromParcel must keep the same field order and
 * null-flag scheme, because a Parcel is read back by position, with no field names.
 */
package pl.jalralin.moje.feature.settings.health

import android.os.Parcel
import android.os.Parcelable
import androidx.annotation.Keep

@Keep
data class UploadFile(
    val supportedFileExtensions: String? = null,
    val fileTypesForCompression: String? = null,
    val maximumFileSize: Long? = null,
    val maximumDocumentsCount: Int? = null,
    val compressionFactor: Double? = null,
    val compressionMaximumDimension: Int? = null,
) : Parcelable {

    /**
     * Strings are written directly, since Parcel carries null strings itself. Each nullable number
     * is preceded by an int flag, 0 for null and 1 for present. So maximumFileSize = 5000 writes 1
     * then 5000, while a null writes only 0.
     */
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(supportedFileExtensions)
        parcel.writeString(fileTypesForCompression)
        if (maximumFileSize == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            parcel.writeLong(maximumFileSize)
        }
        if (maximumDocumentsCount == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            parcel.writeInt(maximumDocumentsCount)
        }
        if (compressionFactor == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            parcel.writeDouble(compressionFactor)
        }
        if (compressionMaximumDimension == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            parcel.writeInt(compressionMaximumDimension)
        }
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object {
        @JvmField
        val CREATOR = object : Parcelable.Creator<UploadFile> {
            override fun createFromParcel(parcel: Parcel): UploadFile {
                // Arguments are read in write order, and a 0 flag yields null without reading a
                // value. Adding or reordering a field on only one side shifts every later read.
                return UploadFile(
                    parcel.readString(),
                    parcel.readString(),
                    if (parcel.readInt() == 0) null else parcel.readLong(),
                    if (parcel.readInt() == 0) null else parcel.readInt(),
                    if (parcel.readInt() == 0) null else parcel.readDouble(),
                    if (parcel.readInt() == 0) null else parcel.readInt(),
                )
            }

            override fun newArray(size: Int): Array<UploadFile?> {
                return arrayOfNulls(size)
            }
        }
    }
}
