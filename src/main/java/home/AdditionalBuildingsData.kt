/*
 * Holds the additional-buildings step: an optional checked flag, a list of buildings, and an
 * optional in-progress add state. Callers mutate it through setters and read it through read-only
 * getters. Its Parcelable form is a fixed sequence that createFromParcel reads back in exactly the
 * same order: flag, count, buildings, then the add state. Each building and the add state
 * serialise themselves, so this class only frames them with presence flags and a count.
 */
package home

import android.os.Parcel
import android.os.Parcelable

data class AdditionalBuildingsData(
    private var _isChecked: Boolean? = null,
    private var _buildings: List<HomeAdditionalBuilding> = emptyList(),
    private var _buildingAddState: HomeAdditionalBuildingAddState? = null,
) : Parcelable {

    val isChecked: Boolean? get() = _isChecked
    val buildings: List<HomeAdditionalBuilding> get() = _buildings
    val buildingAddState: HomeAdditionalBuildingAddState? get() = _buildingAddState

    /**
     * This is the only way to return the add state to null. setBuildingAddState accepts only a
     * non-null state.
     */
    fun clearBuildingAddState() {
        _buildingAddState = null
    }

    fun hasBuildings(): Boolean = _buildings.isNotEmpty()

    fun setBuildingAddState(newState: HomeAdditionalBuildingAddState) {
        _buildingAddState = newState
    }

    fun setBuildings(buildings: List<HomeAdditionalBuilding>) {
        _buildings = buildings
    }

    /**
     * After a value has been set, the checked flag cannot be reset to null through this API.
     */
    fun setChecked(checked: Boolean) {
        _isChecked = checked
    }

    override fun writeToParcel(dest: Parcel, flags: Int) {

        // Nullable values are written as a presence flag followed by the value
        if (_isChecked == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            // The !! is needed because Kotlin does not smart-cast a mutable var property after the
            // null check.
            dest.writeInt(if (_isChecked!!) 1 else 0)
        }

        // The count lets the reader know how many buildings follow. For example, checked=true, two
        // buildings and no add state write 1, 1, 2, the fields of both buildings, and then 0.
        dest.writeInt(_buildings.size)
        _buildings.forEach { building ->
            building.writeToParcel(dest, flags)
        }

        if (_buildingAddState == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            _buildingAddState!!.writeToParcel(dest, flags)
        }
    }

    override fun describeContents(): Int = 0

    companion object CREATOR : Parcelable.Creator<AdditionalBuildingsData> {
        override fun createFromParcel(parcel: Parcel): AdditionalBuildingsData {
            // Any non-zero presence marker is treated as present, and only then is the value int
            // read.
            val isChecked = when (parcel.readInt()) {
                0 -> null
                else -> parcel.readInt() != 0
            }
            val buildingsSize = parcel.readInt()
            val buildingList = ArrayList<HomeAdditionalBuilding>(buildingsSize)
            // Exactly buildingsSize records are read. If the stream were misaligned, every later
            // read would be misaligned too.
            for (i in 0 until buildingsSize) {
                val newBuilding = HomeAdditionalBuilding.CREATOR.createFromParcel(parcel)
                buildingList.add(newBuilding)
            }
            val buildingAddState = when (parcel.readInt() == 0) {
                true -> null
                // Reading the add state is delegated to HomeAdditionalBuildingAddState.CREATOR,
                // which consumes its own fields from the same parcel.
                false -> HomeAdditionalBuildingAddState.CREATOR.createFromParcel(parcel)
            }
            return AdditionalBuildingsData(
                _isChecked = isChecked,
                _buildings = buildingList,
                _buildingAddState = buildingAddState,
            )
        }

        override fun newArray(size: Int): Array<AdditionalBuildingsData?> {
            return arrayOfNulls(size)
        }
    }
}
