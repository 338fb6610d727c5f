/*
 * Describes one coverable entry: its check options, a label and order, the current Coverable, and
 * an optional select option. Nested CheckOption, Coverable and SelectOption values are written and
 * read inline through their own writeToParcel and CREATOR, each behind a presence flag. The
 * derived properties inspect check options and selections for travel luggage.
 */
package pl.jalralin.moje.network.model.voyager

import android.os.Parcel
import android.os.Parcelable
import androidx.annotation.Keep

@Keep
data class CoverableDefinition(
        val checkOptions: List<CheckOption>? = null,
        val label: String? = null,
        val order: Int? = null,
        var coverable: Coverable? = null,
        val selectOption: SelectOption? = null) : Parcelable {

    companion object {
        @JvmField
        val CREATOR = CoverableDefinitionCreator()
    }

    /**
     * The reading order must mirror writeToParcel. For checkOptions this is the flag, then the
     * count, then that many CheckOption bodies, so the ints 1, 2 are followed by two entries.
     */
    constructor(parcel: Parcel) : this(
            if (parcel.readInt() == 0) null else parcel.readInt().let { size -> ArrayList<CheckOption>(size).apply { for (i in 0 until size) add(CheckOption.CREATOR.createFromParcel(parcel)) } },
            parcel.readString(),
            if (parcel.readInt() == 0) null else parcel.readInt(),
            if (parcel.readInt() == 0) null else Coverable.CREATOR.createFromParcel(parcel),
            if (parcel.readInt() == 0) null else SelectOption.CREATOR.createFromParcel(parcel))

    /**
     * True only with at least one check option and no select option. Two check options plus a
     * select option gives false, and so does an empty list.
     */
    val isExpandable: Boolean
        get() = !checkOptions.isNullOrEmpty() && selectOption == null

    /**
     * A null coverable or null checkedOptions falls to false through the elvis default.
     */
    val isLuggageWithSportsEquipmentChecked: Boolean
        get() = coverable?.code == CoverableCode.IETravelLuggage &&
                coverable?.checkedOptions?.contains("SportsEquipment") ?: false

    /**
     * Checks the definition's offered options, not the coverable's selections, so it can be true
     * while nothing is checked.
     */
    val isLuggageWithSportsEquipmentPossible: Boolean
        get() = coverable?.code == CoverableCode.IETravelLuggage &&
                checkOptions?.any { it.code == "SportsEquipment" } ?: false

    override fun describeContents() = 0

    override fun writeToParcel(dest: Parcel, flags: Int) {
        if (checkOptions == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            dest.writeInt(checkOptions.size)
            checkOptions.forEach { it.writeToParcel(dest, flags) }
        }
        dest.writeString(label)
        if (order == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            dest.writeInt(order)
        }
        // Copied to a local because coverable is a var, which Kotlin will not smart-cast to
        // non-null.
        val coverable = this.coverable
        if (coverable == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            coverable.writeToParcel(dest, flags)
        }
        if (selectOption == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            selectOption.writeToParcel(dest, flags)
        }
    }

    class CoverableDefinitionCreator : Parcelable.Creator<CoverableDefinition> {
        override fun createFromParcel(parcel: Parcel) = CoverableDefinition(parcel)
        override fun newArray(size: Int): Array<CoverableDefinition?> = arrayOfNulls(size)
    }
}
