/*
 * Carries a year-picking sheet's settings through a Parcel: an id, header texts, the candidate
 * years, an optional preselected year and an opaque Bundle. writeToParcel and
 * ArgumentsCreator.createFromParcel must handle the fields in exactly the same order. CREATOR
 * exposes the creator to the platform.
 */
package app.yearselection

import android.os.Bundle
import android.os.Parcel
import android.os.Parcelable

data class YearSelectionBottomSheetArguments(
    val sheetId: String?,
    val headerTitle: String?,
    val headerDescription: String? = null,
    val options: List<Int>,
    val selectedYear: Int? = null,
    val customData: Bundle? = null
) : Parcelable {
    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(sheetId)
        dest.writeString(headerTitle)
        dest.writeString(headerDescription)
        // The count goes first so the reader knows how many ints follow; for example, [2020, 2021]
        // is written as 2, 2020, 2021.
        dest.writeInt(options.size)
        for (option in options) {
            dest.writeInt(option)
        }
        // A leading 0/1 marks whether a selected year follows
        if (selectedYear == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            dest.writeInt(selectedYear)
        }
        dest.writeBundle(customData)
    }

    class ArgumentsCreator : Parcelable.Creator<YearSelectionBottomSheetArguments> {
        override fun createFromParcel(parcel: Parcel): YearSelectionBottomSheetArguments {
            return YearSelectionBottomSheetArguments(
                sheetId = parcel.readString(),
                headerTitle = parcel.readString(),
                headerDescription = parcel.readString(),
                options = mutableListOf<Int>().apply {
                    // The count is read before any year, which mirrors the write order.
                    repeat(parcel.readInt()) {
                        add(parcel.readInt())
                    }
                },
                selectedYear = parcel.readInt().let {
                    // Any nonzero flag counts as present and consumes the next int.
                    if (it == 0) null else parcel.readInt()
                },
                customData = parcel.readBundle(YearSelectionBottomSheetArguments::class.java.classLoader)
            )
        }

        override fun newArray(size: Int): Array<YearSelectionBottomSheetArguments?> {
            return arrayOfNulls(size)
        }
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<YearSelectionBottomSheetArguments> = ArgumentsCreator()
    }
}
