/*
 * Holds one coverable entry with its label, display order, optional check options and optional
 * select option, and carries it between Android components as a Parcelable. writeToParcel and the
 * private Parcel constructor must stay in step: each nullable field except label is written as a
 * 0/1 presence flag followed by its value, in a fixed order.
 */
package pl.jalralin.moje.feature.voyager.api.model

import android.os.Parcel
import android.os.Parcelable

import androidx.annotation.Keep

@Keep
data class CoverableDefinition(
    val checkOptions: List<CheckOption>? = null,
    val label: String? = null,
    val order: Int? = null,
    var coverable: Coverable? = null,
    val selectOption: SelectOption? = null
) : Parcelable {

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<CoverableDefinition> = object : Parcelable.Creator<CoverableDefinition> {
            override fun createFromParcel(parcel: Parcel): CoverableDefinition = CoverableDefinition(parcel)
            override fun newArray(size: Int): Array<CoverableDefinition?> = arrayOfNulls(size)
        }
    }

    /**
     * Reads fields in exactly the order writeToParcel writes them. For checkOptions, flag 1 is
     * followed by a count and then that many CheckOption records, e.g. 1, 2, record, record.
     */
    private constructor(parcel: Parcel) : this(
        checkOptions = if (parcel.readInt() == 0) null else parcel.readInt().let { size ->
            ArrayList<CheckOption>(size).apply {
                repeat(size) {
                    add(CheckOption.CREATOR.createFromParcel(parcel))
                }
            }
        },
        label = parcel.readString(),
        order = if (parcel.readInt() == 0) null else parcel.readInt(),
        coverable = if (parcel.readInt() == 0) null else Coverable.CREATOR.createFromParcel(parcel),
        selectOption = if (parcel.readInt() != 0) SelectOption.CREATOR.createFromParcel(parcel) else null,
    )

    /**
     * True only when at least one check option exists and there is no select option. An empty list
     * counts the same as null.
     */
    fun isExpandable(): Boolean =
        checkOptions?.isNotEmpty() == true && selectOption == null

    override fun describeContents(): Int = 0

    override fun writeToParcel(out: Parcel, flags: Int) {
        // Null writes only flag 0. An empty list writes 1 then size 0, so it reads back as an
        // empty list, not null.
        checkOptions.let {
            if (it == null) {
                out.writeInt(0)
            } else {
                out.writeInt(1)
                out.writeInt(it.size)
                it.forEach { it.writeToParcel(out, flags) }
            }
        }
        out.writeString(label)
        order.let {
            if (it == null) {
                out.writeInt(0)
            } else {
                out.writeInt(1)
                out.writeInt(it)
            }
        }
        coverable.let {
            if (it == null) {
                out.writeInt(0)
            } else {
                out.writeInt(1)
                it.writeToParcel(out, flags)
            }
        }
        selectOption.let {
            if (it == null) {
                out.writeInt(0)
            } else {
                out.writeInt(1)
                it.writeToParcel(out, flags)
            }
        }
    }

    /**
     * Checks the check options offered here, while isLuggageWithSportsEquipmentChecked checks the
     * options already marked on coverable. Both also require the coverable code to match.
     */
    fun isLuggageWithSportsEquipmentPossible(): Boolean =
        coverable?.code == CoverableCode.IETravelLuggage &&
            checkOptions?.find { it.code == "SportsEquipment" } != null

    fun isLuggageWithSportsEquipmentChecked(): Boolean =
        coverable?.code == CoverableCode.IETravelLuggage &&
            coverable?.checkedOptions?.contains("SportsEquipment") == true
}
