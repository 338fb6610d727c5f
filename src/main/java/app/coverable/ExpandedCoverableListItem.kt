/*
 * A list row that can be parcelled, holding a label, a coverable code, the check options on offer
 * and a mutable list of the checked option strings. Equality, hashing and areContentsTheSame
 * compare all four fields, while areItemsTheSame checks only the type. writeToParcel and
 * CREATOR.createFromParcel keep one order: label, code name, option count and options, then the
 * checked string list.
 */
package app.coverable

import android.os.Parcel
import android.os.Parcelable
import list.ListItem
import list.ParcelableListItem
import pl.jalralin.moje.network.model.voyager.CheckOption
import pl.jalralin.moje.network.model.voyager.CoverableCode

class ExpandedCoverableListItem(
    val label: String,
    val code: CoverableCode,
    val checkOptions: List<CheckOption>,
    val checkedOptions: MutableList<String>,
) : ParcelableListItem {

    override fun areContentsTheSame(newItem: ListItem) =
        newItem is ExpandedCoverableListItem
                && label == newItem.label
                && code == newItem.code
                && checkOptions == newItem.checkOptions
                && checkedOptions == newItem.checkedOptions

    /**
     * Any two ExpandedCoverableListItem instances count as the same item, whatever their fields
     * hold.
     */
    override fun areItemsTheSame(newItem: ListItem) = newItem is ExpandedCoverableListItem

    override fun describeContents() = 0

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is ExpandedCoverableListItem) return false
        if (label != other.label) return false
        if (code != other.code) return false
        if (checkOptions != other.checkOptions) return false
        // checkedOptions is a MutableList, so changing it in place also changes the result of
        // equals and hashCode for this object.
        if (checkedOptions != other.checkedOptions) return false
        return true
    }

    override fun hashCode(): Int {
        var result = label.hashCode()
        result = 31 * result + code.hashCode()
        result = 31 * result + checkOptions.hashCode()
        result = 31 * result + checkedOptions.hashCode()
        return result
    }

    override fun toString(): String {
        return "VoyagerCustomizeExpandedCoverableListItem(label=$label, code=$code, checkOptions=$checkOptions, checkedOptions=$checkedOptions)"
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(label)
        // The code is stored by name and read back with valueOf, so the name must match a
        // CoverableCode constant.
        parcel.writeString(code.name)
        parcel.writeInt(checkOptions.size)
        checkOptions.forEach { parcel.writeParcelable(it, flags) }
        // Paired with createStringArrayList in createFromParcel, which rebuilds a mutable
        // ArrayList of the strings.
        parcel.writeStringList(checkedOptions)
    }

    companion object CREATOR : Parcelable.Creator<ExpandedCoverableListItem> {
        override fun createFromParcel(source: Parcel): ExpandedCoverableListItem {
            val label = source.readString()!!
            val code = CoverableCode.valueOf(source.readString()!!)
            val sizeOfCheckOptions = source.readInt()
            @Suppress("UNCHECKED_CAST")
            val checkOptions = (0 until sizeOfCheckOptions).map {
                source.readParcelable<Parcelable>(
                    ExpandedCoverableListItem::class.java.getClassLoader()
                )
            } as List<CheckOption>
            val checkedOptions = source.createStringArrayList()!!
            return ExpandedCoverableListItem(
                label = label,
                code = code,
                checkOptions = checkOptions,
                checkedOptions = checkedOptions
            )
        }

        override fun newArray(size: Int): Array<ExpandedCoverableListItem?> {
            return arrayOfNulls(size)
        }
    }
}
