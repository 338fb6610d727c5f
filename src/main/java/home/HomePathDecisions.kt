/*
 * Records a chain of nullable answers, each null until set, and carries them across Android
 * parcels. The setters form a hierarchy: setSubjectOfInsurance clears all four other answers,
 * setBuildingType clears isBuildingInConstruction, setBuildingInConstruction clears
 * isHouseAllYearAround and isUserOwner, setHouseAllYearAround clears isUserOwner, and setUserOwner
 * clears nothing. Every setter returns early on an unchanged value, so repeating an answer keeps
 * the answers that follow it. HomePathDecisionsCreator must read fields in the same order
 * writeToParcel writes them.
 */
package home

import android.os.Parcel
import android.os.Parcelable

// Changing an earlier decision resets the decisions that depend on it.
internal class HomePathDecisions(
    private var subjectOfInsurance: HomeOwnerType? = null,
    isBuildingInConstruction: Boolean? = null,
    isHouseAllYearAround: Boolean? = null,
    isUserOwner: Boolean? = null,
    buildingType: HomeBuildingType? = null,
) : Parcelable {

    fun getSubjectOfInsurance() = subjectOfInsurance

    /**
     * The constructor values seed these private fields, and after that only the setters in this
     * class change them.
     */
    private var isUserOwner: Boolean? = isUserOwner

    fun isUserOwner() = isUserOwner

    private var isHouseAllYearAround: Boolean? = isHouseAllYearAround

    fun isHouseAllYearAround() = isHouseAllYearAround

    fun setHouseAllYearAround(isHouseAllYearAround: Boolean?) {
        // Example: switching from true to false resets isUserOwner to null, while passing the
        // current value again leaves isUserOwner as it was.
        if (this.isHouseAllYearAround == isHouseAllYearAround) return
        this.isHouseAllYearAround = isHouseAllYearAround
        this.isUserOwner = null
    }

    private var isBuildingInConstruction: Boolean? = isBuildingInConstruction

    fun isBuildingInConstruction() = isBuildingInConstruction

    fun setBuildingInConstruction(isBuildingInConstruction: Boolean?) {
        if (this.isBuildingInConstruction == isBuildingInConstruction) return
        this.isBuildingInConstruction = isBuildingInConstruction
        this.isHouseAllYearAround = null
        this.isUserOwner = null
    }

    private var buildingType: HomeBuildingType? = buildingType

    fun getBuildingType() = buildingType

    /**
     * Takes a non-null type, so buildingType can return to null only through
     * setSubjectOfInsurance. isHouseAllYearAround and isUserOwner are not cleared here.
     */
    fun setBuildingType(buildingType: HomeBuildingType) {
        if (this.buildingType == buildingType) return
        this.buildingType = buildingType
        this.isBuildingInConstruction = null
    }

    fun setUserOwner(isUserOwner: Boolean?) {
        if (this.isUserOwner == isUserOwner) return
        this.isUserOwner = isUserOwner
    }

    fun setSubjectOfInsurance(subjectOfInsurance: HomeOwnerType?) {
        if (subjectOfInsurance == this.subjectOfInsurance) return
        this.subjectOfInsurance = subjectOfInsurance
        isBuildingInConstruction = null
        isHouseAllYearAround = null
        isUserOwner = null
        buildingType = null
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is HomePathDecisions) return false
        if (subjectOfInsurance != other.subjectOfInsurance) return false
        if (isBuildingInConstruction != other.isBuildingInConstruction) return false
        if (isHouseAllYearAround != other.isHouseAllYearAround) return false
        if (isUserOwner != other.isUserOwner) return false
        return buildingType == other.buildingType
    }

    /**
     * Combines the five answers with the usual 31 multiplier, counting a null answer as 0. It uses
     * the same five fields that equals compares.
     */
    override fun hashCode(): Int {
        var result = subjectOfInsurance?.hashCode() ?: 0
        result = 31 * result + (isBuildingInConstruction?.hashCode() ?: 0)
        result = 31 * result + (isHouseAllYearAround?.hashCode() ?: 0)
        result = 31 * result + (isUserOwner?.hashCode() ?: 0)
        result = 31 * result + (buildingType?.hashCode() ?: 0)
        return result
    }

    override fun toString() =
        "HomePathDecisions(" +
                "_subjectOfInsurance=$subjectOfInsurance, " +
                "_isBuildingInConstruction=$isBuildingInConstruction, " +
                "_isHouseAllYearAround=$isHouseAllYearAround, " +
                "_isUserOwner=$isUserOwner, " +
                "_buildingType=$buildingType)"

    override fun describeContents() = 0

    /**
     * Each answer is written as a presence int, 0 for null and 1 otherwise, followed by its value:
     * enums as their constant name and booleans as 1 or 0. Example: a null subjectOfInsurance
     * followed by isBuildingInConstruction false writes 0, then 1, 0.
     */
    override fun writeToParcel(dest: Parcel, flags: Int) {
        if (subjectOfInsurance == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            // The !! is needed because the field is a var, which Kotlin does not smart-cast after
            // the null check.
            dest.writeString(subjectOfInsurance!!.name)
        }
        if (isBuildingInConstruction == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            dest.writeInt(if (isBuildingInConstruction!!) 1 else 0)
        }
        if (isHouseAllYearAround == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            dest.writeInt(if (isHouseAllYearAround!!) 1 else 0)
        }
        if (isUserOwner == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            dest.writeInt(if (isUserOwner!!) 1 else 0)
        }
        if (buildingType == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            dest.writeString(buildingType!!.name)
        }
    }

    internal companion object {
        @JvmField val CREATOR = HomePathDecisionsCreator()
    }
}

internal class HomePathDecisionsCreator : Parcelable.Creator<HomePathDecisions> {
    /**
     * Reads the fields in the order writeToParcel wrote them and passes them by position to the
     * constructor. Any non-zero presence int means a value follows. valueOf throws
     * IllegalArgumentException when the stored name is not a constant of the enum.
     */
    override fun createFromParcel(parcel: Parcel) =
        HomePathDecisions(
            parcel.readInt().let {
                when (it) {
                    0 -> null
                    else -> HomeOwnerType.valueOf(parcel.readString()!!)
                }
            },
            parcel.readInt().let {
                when (it) {
                    0 -> null
                    else -> parcel.readInt() != 0
                }
            },
            parcel.readInt().let {
                when (it) {
                    0 -> null
                    else -> parcel.readInt() != 0
                }
            },
            parcel.readInt().let {
                when (it) {
                    0 -> null
                    else -> parcel.readInt() != 0
                }
            },
            parcel.readInt().let {
                when (it) {
                    0 -> null
                    else -> HomeBuildingType.valueOf(parcel.readString()!!)
                }
            },
        )

    override fun newArray(size: Int) = arrayOfNulls<HomePathDecisions>(size)

}
