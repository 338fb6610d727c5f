/*
 * A list row that can be parcelled, holding a label, a coverable code, a list of option values, an
 * optional selected key and a nullable checked flag. Equality, hashing and areContentsTheSame all
 * compare the same five fields. areItemsTheSame checks only the type, so any two rows of this
 * class count as the same item and can differ only in contents. writeToParcel and
 * CREATOR.createFromParcel must keep one field order: label, code name, option count and then the
 * options, selected key, then a presence int followed by the boolean when one is present.
 */
package app.coverable

import android.os.Parcel
import android.os.Parcelable
import list.ListItem
import list.ParcelableListItem
import pl.jalralin.moje.network.model.voyager.CoverableCode
import spinneradapter.OptionValue

class BasicCoverableListItem(
    val label: String,
    val code: CoverableCode,
    val options: List<OptionValue>,
    var selectedKey: String?,
    var checked: Boolean?,
) : ParcelableListItem {

    override fun areContentsTheSame(newItem: ListItem) =
        newItem is BasicCoverableListItem
                && label == newItem.label
                && code == newItem.code
                && options == newItem.options
                && selectedKey == newItem.selectedKey
                && checked == newItem.checked

    /**
     * Fields are ignored here, so every BasicCoverableListItem matches every other one as the same
     * item, and only areContentsTheSame tells two of them apart.
     */
    override fun areItemsTheSame(newItem: ListItem) = newItem is BasicCoverableListItem

    override fun describeContents() = 0

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is BasicCoverableListItem) return false
        if (label != other.label) return false
        if (code != other.code) return false
        if (options != other.options) return false
        if (selectedKey != other.selectedKey) return false
        if (checked != other.checked) return false
        return true
    }

    override fun hashCode(): Int {
        var result = label.hashCode()
        result = 31 * result + code.hashCode()
        result = 31 * result + options.hashCode()
        result = 31 * result + (selectedKey?.hashCode() ?: 0)
        result = 31 * result + (checked?.hashCode() ?: 0)
        return result
    }

    override fun toString(): String {
        return "VoyagerCustomizeBasicCoverableListItem(label=$label, code=$code, options=$options, selectedItemKey=$selectedKey, isCheckBoxChecked=$checked)"
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(label)
        // The enum goes in by name, and createFromParcel maps it back with valueOf, which throws
        // if no constant has that name.
        parcel.writeString(code.name)
        // The count is written first so the reader knows how many options to read before the
        // selected key begins.
        parcel.writeInt(options.size)
        options.forEach { parcel.writeParcelable(it, flags) }
        parcel.writeString(selectedKey)
        // checked is a var, so a local copy is needed for the null check to smart-cast it to
        // Boolean.
        val checkedTemp = checked
        if (checkedTemp == null) {
            // For example, null writes just 0, true writes 1 then 1, and false writes 1 then 0.
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            parcel.writeInt(if (checkedTemp) 1 else 0)
        }
    }

    companion object CREATOR : Parcelable.Creator<BasicCoverableListItem> {
        override fun createFromParcel(source: Parcel): BasicCoverableListItem {
            val label = source.readString()!!
            // Fields must be read in exactly the order writeToParcel wrote them, or every later
            // read takes the wrong value.
            val code = CoverableCode.valueOf(source.readString()!!)
            val sizeOfOptions = source.readInt()
            @Suppress("UNCHECKED_CAST")
            val options = (0 until sizeOfOptions).map {
                source.readParcelable<Parcelable>(
                    BasicCoverableListItem::class.java.getClassLoader()
                )
            } as List<OptionValue>
            val selectedKey = source.readString()
            // A leading 0 marks a null value, otherwise the boolean follows
            val hasChecked = source.readInt()
            val checked = if (hasChecked == 0) {
                null
            } else {
                source.readInt() != 0
            }
            return BasicCoverableListItem(
                label = label,
                code = code,
                options = options,
                selectedKey = selectedKey,
                checked = checked
            )
        }

        override fun newArray(size: Int): Array<BasicCoverableListItem?> {
            return arrayOfNulls(size)
        }
    }
}
