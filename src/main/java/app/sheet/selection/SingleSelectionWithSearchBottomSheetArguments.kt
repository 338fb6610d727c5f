package app.sheet.selection

import android.os.Bundle
import android.os.Parcel
import android.os.Parcelable
import app.util5.KeyValue

/**
 * Holds the arguments needed for a "SingleSelectionWithSearchBottomSheetFragment" sheet instance.
 * These arguments are passed in the "arguments" bundle of the sheet fragment.
 *
 * @property sheetId              Identifier of the sheet.
 * @property headerTitle          The header text of the sheet.
 * @property headerDescription    The description below the title in the sheet header.
 * @property hintText             The hint text shown by the text field.
 * @property options              The options displayed in the sheet.
 * @property selectedItemName     The selected item to highlight in the list.
 * @property isFullScreenEnabled  Whether the sheet is shown full screen. Default value is "false".
 * @property customData           Custom data shared across the flow.
 * @property searchNoResultsText  The text shown when the search finds no results.
 */
class SingleSelectionWithSearchBottomSheetArguments(
    val sheetId: String?,
    val headerTitle: String?,
    val headerDescription: String? = null,
    val hintText: String?,
    val options: List<KeyValue>,
    val selectedItemName: String? = null,
    val isFullScreenEnabled: Boolean = false,
    val customData: Bundle? = null,
    val searchNoResultsText: String? = null
) : Parcelable {

    /**
     * The arguments under the names the motor owners' bank sheets give them: the request key as the sheet's
     * id, the selected option by its id, the empty list's message as the search's no-results text (the sheet
     * always takes a tap on an option, with no button of its own).
     */
    constructor(
        sheetRequestKey: String?, title: String?, searchQueryHint: String? = null, emptyListMessage: String?, options: List<KeyValue>,
        selectedItemId: String?, isItemSelectionEnabled: Boolean, confirmButtonText: String?,
    ) : this(sheetRequestKey, title, null, searchQueryHint, options, options.find { it.key == selectedItemId }?.value, searchNoResultsText = emptyListMessage)

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<SingleSelectionWithSearchBottomSheetArguments> = SearchArgumentsCreator()
    }

    class SearchArgumentsCreator : Parcelable.Creator<SingleSelectionWithSearchBottomSheetArguments> {
        /**
         * The read order must match writeToParcel field for field. Any new field has to go into
         * both at the same position, or every later read gets the wrong data.
         */
        override fun createFromParcel(`in`: Parcel): SingleSelectionWithSearchBottomSheetArguments {
            val sheetId: String? = `in`.readString()
            val headerTitle: String? = `in`.readString()
            val headerDescription: String? = `in`.readString()
            val hintText: String? = `in`.readString()
            // This count, written before the entries, says how many options follow. Zero gives an
            // empty list.
            val optionsCount = `in`.readInt()
            val options: MutableList<KeyValue?> = ArrayList(optionsCount)
            for (i in 0 until optionsCount) {
                // readParcelable returns a nullable value, so the list is built as nullable. The
                // later cast does not check elements.
                options.add(`in`.readParcelable(SingleSelectionWithSearchBottomSheetArguments::class.java.classLoader))
            }
            val selectedItemName: String? = `in`.readString()
            // The flag travels as an int. Only 0 reads as false and any other value as true.
            val isFullScreenEnabled: Boolean = (`in`.readInt() != 0)
            // The class loader is passed so parcelables inside the bundle can be created when it
            // is read.
            val customData: Bundle? = `in`.readBundle(SingleSelectionWithSearchBottomSheetArguments::class.java.classLoader)
            // This is the last value written, so it must stay last in writeToParcel too.
            val searchNoResultsText: String? = `in`.readString()

            return SingleSelectionWithSearchBottomSheetArguments(
                sheetId, headerTitle, headerDescription, hintText, options as List<KeyValue>,
                selectedItemName, isFullScreenEnabled, customData, searchNoResultsText
            )
        }

        override fun newArray(size: Int) = arrayOfNulls<SingleSelectionWithSearchBottomSheetArguments>(size)
    }

    override fun describeContents(): Int {
        return 0
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is SingleSelectionWithSearchBottomSheetArguments) return false
        if (sheetId != other.sheetId) return false
        if (headerTitle != other.headerTitle) return false
        if (headerDescription != other.headerDescription) return false
        if (hintText != other.hintText) return false
        if (options != other.options) return false
        if (selectedItemName != other.selectedItemName) return false
        if (isFullScreenEnabled != other.isFullScreenEnabled) return false
        if (customData != other.customData) return false
        // This returns true only when searchNoResultsText also matches.
        return if (searchNoResultsText != other.searchNoResultsText) false else true
    }

    /**
     * Uses the same fields as equals. For example, all-null strings, empty options and false give
     * 0 up to hintText, then 1, then 31, then 961+1237=2198 for false, then 68138, then 2112278.
     */
    override fun hashCode(): Int {
        var result = sheetId?.hashCode() ?: 0
        result = 31 * result + (headerTitle?.hashCode() ?: 0)
        result = 31 * result + (headerDescription?.hashCode() ?: 0)
        result = 31 * result + (hintText?.hashCode() ?: 0)
        result = 31 * result + options.hashCode()
        result = 31 * result + (selectedItemName?.hashCode() ?: 0)
        result = 31 * result + isFullScreenEnabled.hashCode()
        result = 31 * result + (customData?.hashCode() ?: 0)
        result = 31 * result + (searchNoResultsText?.hashCode() ?: 0)
        return result
    }

    override fun toString(): String {
        return "SingleSelectionWithSearchBottomSheetArguments(" +
            "sheetId=$sheetId, " +
            "headerTitle=$headerTitle, " +
            "headerDescription=$headerDescription, " +
            "hintText=$hintText, " +
            "options=$options, " +
            "selectedItemName=$selectedItemName, " +
            "isFullScreenEnabled=$isFullScreenEnabled, " +
            "customData=$customData, " +
            "searchNoResultsText=$searchNoResultsText)"
    }

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(sheetId)
        dest.writeString(headerTitle)
        dest.writeString(headerDescription)
        dest.writeString(hintText)
        dest.writeInt(options.size)
        for (option in options) {
            dest.writeParcelable(option, flags)
        }
        dest.writeString(selectedItemName)
        // The flag is written as 1 or 0 to match the readInt in createFromParcel.
        dest.writeInt(if (isFullScreenEnabled) 1 else 0)
        dest.writeBundle(customData)
        dest.writeString(searchNoResultsText)
    }
}
