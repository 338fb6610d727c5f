/*
 * Carries attendant details (a person name, plus an organization name, address and number) and
 * turns them into display text or moves them through a Parcel. getAttendantText builds one line
 * for each non-blank field from string resources. writeToParcel and Creator.createFromParcel work
 * together by position, so both must keep the same field order.
 */
package pl.jalralin.moje.feature.voyager.api.model

import android.content.Context
import android.os.Parcel
import android.os.Parcelable
import androidx.annotation.Keep
import pl.jalralin.moje.R

@Keep
data class AttendantData(
    val personName: String? = null,
    val organizationLegalAddress: String? = null,
    val organizationLegalNumber: String? = null,
    val organizationLegalName: String? = null
) : Parcelable {

    override fun describeContents(): Int {
        return 0
    }

    /**
     * Without a Context it returns an empty string. Lines come in the order person, organization
     * name, address, number, and a newline goes in only when text is already present, so the
     * result never starts or ends with one. Example: with only the name and the number set, the
     * result is two lines.
     */
    fun getAttendantText(context: Context?): String {
        val attendantTextBuilder = StringBuilder()
        context ?: return ""
        personName?.let {
            if (it.isNotBlank()) {
                attendantTextBuilder.append(
                    context.getString(
                        R.string.voyager_distributor_data_attendant_name,
                        personName
                    )
                )
            }
        }
        organizationLegalName?.let {
            if (it.isNotBlank()) {
                // The builder being non-blank means an earlier field was appended, so the newline
                // separates this line from the one before it.
                if (attendantTextBuilder.isNotBlank()) attendantTextBuilder.append("\n")
                attendantTextBuilder.append(
                    context.getString(
                        R.string.voyager_distributor_data_attendant_organization_name,
                        organizationLegalName
                    )
                )
            }
        }
        organizationLegalAddress?.let {
            if (it.isNotBlank()) {
                if (attendantTextBuilder.isNotBlank()) attendantTextBuilder.append("\n")
                attendantTextBuilder.append(
                    context.getString(
                        R.string.voyager_distributor_data_attendant_organization_address,
                        organizationLegalAddress
                    )
                )
            }
        }
        organizationLegalNumber?.let {
            if (it.isNotBlank()) {
                if (attendantTextBuilder.isNotBlank()) attendantTextBuilder.append("\n")
                attendantTextBuilder.append(
                    context.getString(
                        R.string.voyager_distributor_data_attendant_organization_number,
                        organizationLegalNumber
                    )
                )
            }
        }
        return attendantTextBuilder.toString()
    }

    /**
     * The written order is person, address, number, name. This matches the constructor parameter
     * order that createFromParcel relies on when it reads the values back by position; reordering
     * either side would swap fields.
     */
    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(personName)
        dest.writeString(organizationLegalAddress)
        dest.writeString(organizationLegalNumber)
        dest.writeString(organizationLegalName)
    }

    class Creator : Parcelable.Creator<AttendantData> {

        override fun createFromParcel(source: Parcel): AttendantData {
            return AttendantData(
                source.readString(),
                source.readString(),
                source.readString(),
                source.readString()
            )
        }

        override fun newArray(size: Int): Array<AttendantData?> {
            return arrayOfNulls(size)
        }
    }

    companion object {
        @Suppress("unused")
        @JvmField
        val CREATOR = Creator()
    }
}
