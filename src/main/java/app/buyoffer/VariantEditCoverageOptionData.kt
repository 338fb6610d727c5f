/*
 * Records the edited values for one coverage option and passes them through Android Parcels.
 * fromOptionViewItem copies the current choices out of a CoverageOption. writeToParcel and CREATOR
 * must keep the same field order and encodings, or restored objects get shifted or corrupted
 * values.
 */
package app.buyoffer

import android.os.Parcel
import android.os.Parcelable
import coverage.CoverageType
import app.util5.KeyValue

data class VariantEditCoverageOptionData(
        val id: String,
        val type: CoverageType,
        val logicalValue: Boolean?,
        val selectValue: KeyValue?,
        val selectIntValue: KeyValue?,
        val intTypeIsChecked: Boolean?,
        val intTypeValue: String?
) : Parcelable {
    override fun describeContents() = 0

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(id)
        // The enum is stored by its name and read back with valueOf, so renaming a constant makes
        // restoring throw IllegalArgumentException.
        parcel.writeString(type.name)
        // A nullable Boolean is written as a presence flag and then a value. For example, null
        // writes 0, true writes 1,1 and false writes 1,0.
        if (logicalValue == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            parcel.writeInt(if (logicalValue) 1 else 0)
        }
        // writeParcelable accepts null, so an absent selection round-trips as null.
        parcel.writeParcelable(selectValue, flags)
        parcel.writeParcelable(selectIntValue, flags)
        if (intTypeIsChecked == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            parcel.writeInt(if (intTypeIsChecked) 1 else 0)
        }
        parcel.writeString(intTypeValue)
    }

    companion object {
        @JvmField
        val CREATOR = object : Parcelable.Creator<VariantEditCoverageOptionData> {
            override fun createFromParcel(parcel: Parcel): VariantEditCoverageOptionData {
                // Kotlin evaluates arguments left to right, so the reads follow the write order.
                // Each nullable Boolean reads its flag first and reads a second int only when the
                // flag is nonzero, so 1,0 gives false and 0 gives null.
                return VariantEditCoverageOptionData(
                        parcel.readString()!!,
                        CoverageType.valueOf(parcel.readString()!!),
                        if (parcel.readInt() == 0) null else parcel.readInt() != 0,
                        parcel.readParcelable(VariantEditCoverageOptionData::class.java.classLoader),
                        parcel.readParcelable(VariantEditCoverageOptionData::class.java.classLoader),
                        if (parcel.readInt() != 0) parcel.readInt() != 0 else null,
                        parcel.readString()
                )
            }

            override fun newArray(size: Int): Array<VariantEditCoverageOptionData?> {
                return arrayOfNulls(size)
            }
        }

        /**
         * Any missing data block yields null for its fields. For example, with no intTypeData,
         * both intTypeIsChecked and intTypeValue are null.
         */
        fun fromOptionViewItem(optionViewItem: CoverageOption): VariantEditCoverageOptionData {
            return VariantEditCoverageOptionData(
                    optionViewItem.id,
                    optionViewItem.type,
                    optionViewItem.logicalData?.isChecked,
                    optionViewItem.selectData?.selectedOption,
                    optionViewItem.selectIntData?.selectedOption,
                    optionViewItem.intTypeData?.isChecked,
                    optionViewItem.intTypeData?.value
            )
        }
    }

}
