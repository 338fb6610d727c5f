/*
 * Holds upload limits and image compression settings as nullable fields and carries them across an
 * Android Parcel. writeToParcel writes the two strings, then each nullable number as an int flag
 * (0 for null, 1 for present) followed by its value. CREATOR reads back in exactly that order, so
 * any change to one side must be mirrored in the other.
 */
package pl.jalralin.moje.network.model.settings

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
  companion object {
    @JvmField
    val CREATOR: Parcelable.Creator<UploadFile> = object : Parcelable.Creator<UploadFile> {
      // Each flag is read before its value; a flag of 0 gives null and reads no value, keeping
      // later fields aligned.
      override fun createFromParcel(parcel: Parcel) = UploadFile(
        supportedFileExtensions = parcel.readString(),
        fileTypesForCompression = parcel.readString(),
        maximumFileSize = if (parcel.readInt() == 0) null else parcel.readLong(),
        maximumDocumentsCount = if (parcel.readInt() == 0) null else parcel.readInt(),
        compressionFactor = if (parcel.readInt() == 0) null else parcel.readDouble(),
        compressionMaximumDimension = if (parcel.readInt() == 0) null else parcel.readInt(),
      )

      override fun newArray(size: Int): Array<UploadFile?> {
        return arrayOfNulls(size)
      }
    }
  }

  override fun describeContents(): Int {
    return 0
  }

  override fun writeToParcel(dest: Parcel, flags: Int) {
    dest.writeString(supportedFileExtensions)
    dest.writeString(fileTypesForCompression)
    // For example, a size of 5000 writes 1 then 5000, while null writes only 0.
    if (maximumFileSize == null) dest.writeInt(0) else {
      dest.writeInt(1)
      dest.writeLong(maximumFileSize)
    }
    if (maximumDocumentsCount == null) dest.writeInt(0) else {
      dest.writeInt(1)
      dest.writeInt(maximumDocumentsCount)
    }
    if (compressionFactor == null) dest.writeInt(0) else {
      dest.writeInt(1)
      dest.writeDouble(compressionFactor)
    }
    if (compressionMaximumDimension == null) dest.writeInt(0) else {
      dest.writeInt(1)
      dest.writeInt(compressionMaximumDimension)
    }
  }
}
