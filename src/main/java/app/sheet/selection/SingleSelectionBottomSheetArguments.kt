package app.sheet.selection

import android.os.Bundle
import android.os.Parcel
import android.os.Parcelable
import app.util5.KeyValue

/**
 * Holds the arguments needed for a "SingleSelectionBottomSheetFragment" sheet instance.
 * These arguments are passed in the "arguments" bundle of the sheet fragment.
 *
 * @property sheetId          Identifier of the sheet, sent back with the result.
 * @property headerTitle      The header text of the sheet. No header is shown when it is null.
 * @property headerDescription The description below the title in the sheet header.
 * @property options          The options displayed in the sheet. The "key" is used as option title
 *                            and the "value" as the option id.
 * @property selectedItemName The selected item to highlight in the list.
 * @property customData       Custom data sent back with the result.
 */
class SingleSelectionBottomSheetArguments(
    val sheetId: String?,
    val headerTitle: String?,
    val headerDescription: String? = null,
    val options: List<KeyValue>,
    val selectedItemName: String? = null,
    val customData: Bundle? = null
) : Parcelable {

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<SingleSelectionBottomSheetArguments> = ArgumentsCreator()
    }

    class ArgumentsCreator : Parcelable.Creator<SingleSelectionBottomSheetArguments> {

        /**
         * Fields are read in exactly the order writeToParcel writes them. Moving, adding or
         * removing a field on one side only shifts every later read onto the wrong data.
         */
        override fun createFromParcel(`in`: Parcel): SingleSelectionBottomSheetArguments {
            val sheetId: String? = `in`.readString()
            val headerTitle: String? = `in`.readString()
            val headerDescription: String? = `in`.readString()
            // The count written before the options says how many entries follow. A count of zero
            // gives an empty list.
            val optionsCount = `in`.readInt()
            val options: MutableList<KeyValue?> = ArrayList(optionsCount)
            var i = 0
            while (i < optionsCount) {
                // readParcelable returns a nullable value, so the list is built as nullable. The
                // cast below does not check its elements.
                options.add(`in`.readParcelable(SingleSelectionBottomSheetArguments::class.java.classLoader))
                i++
            }
            val selectedItemName: String? = `in`.readString()
            val customData: Bundle? = `in`.readBundle(SingleSelectionBottomSheetArguments::class.java.classLoader)
            return SingleSelectionBottomSheetArguments(sheetId, headerTitle, headerDescription, options as List<KeyValue>, selectedItemName, customData)
        }

        override fun newArray(size: Int) = arrayOfNulls<SingleSelectionBottomSheetArguments>(size)
    }

    override fun describeContents(): Int {
        return 0
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is SingleSelectionBottomSheetArguments) return false
        if (sheetId != other.sheetId) return false
        if (headerTitle != other.headerTitle) return false
        if (headerDescription != other.headerDescription) return false
        if (options != other.options) return false
        if (selectedItemName != other.selectedItemName) return false
        // This returns true only when customData is also equal.
        return !if (customData != other.customData) true else false
    }

    /**
     * Uses the same fields as equals, so equal instances hash alike. For example, all-null fields
     * and empty options give 0, 0, 0, then 31*0+1=1, then 31, then 961.
     */
    override fun hashCode(): Int {
        var result = sheetId?.hashCode() ?: 0
        result = 31 * result + (headerTitle?.hashCode() ?: 0)
        result = 31 * result + (headerDescription?.hashCode() ?: 0)
        result = 31 * result + options.hashCode()
        result = 31 * result + (selectedItemName?.hashCode() ?: 0)
        result = 31 * result + (customData?.hashCode() ?: 0)
        return result
    }

    override fun toString(): String {
        return "SingleSelectionBottomSheetArguments(" +
            "sheetId=$sheetId, " +
            "headerTitle=$headerTitle, " +
            "headerDescription=$headerDescription, " +
            "options=$options, selectedItemName=$selectedItemName, " +
            "customData=$customData)"
    }

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(sheetId)
        dest.writeString(headerTitle)
        dest.writeString(headerDescription)
        // The size goes first so createFromParcel knows how many parcelables to read.
        dest.writeInt(options.size)
        for (option in options) {
            dest.writeParcelable(option, flags)
        }
        dest.writeString(selectedItemName)
        dest.writeBundle(customData)
    }
}
