/*
 * Holds one owner and an ordered list of co-owners for a home and carries them across Android
 * parcels. Co-owner edits copy the list and then replace it. HomeOwnersDataCreator rebuilds the
 * object by reading the owner, a count, then each co-owner, the same sequence writeToParcel
 * writes.
 */
package home

import android.os.Parcel
import android.os.Parcelable
import logging.AppLogger

internal class HomeOwnersData(
	private var owner: HomeOwnerData = HomeOwnerData(),
	private var coOwners: List<HomeCoOwnerData> = emptyList(),
) : Parcelable {

	fun getOwner() = owner

	fun getCoOwners() = coOwners

	/**
	 * Replaces the co-owner at index, or appends when index is out of range: with two co-owners,
	 * index 5 adds the new one at index 2. Editing a copy leaves lists already returned by
	 * getCoOwners unchanged.
	 */
	fun setCoOwner(index: Int, newCoOwner: HomeCoOwnerData) {
		val newList = coOwners.toMutableList()
		if (index in newList.indices) {
			newList[index] = newCoOwner
		} else {
			newList.add(newCoOwner)
		}
		coOwners = newList
	}

	/**
	 * An invalid index changes nothing and is only reported through AppLogger.
	 */
	fun removeCoOwner(index: Int) {
		val newList = coOwners.toMutableList()
		if (index in newList.indices) {
			newList.removeAt(index)
			coOwners = newList
		} else {
			AppLogger.instance.logException(IllegalStateException("Co-owner at index $index not found"), true)
		}
	}

	override fun equals(other: Any?): Boolean {
		if (this === other) return true
		if (other !is HomeOwnersData) return false
		return owner == other.owner && coOwners == other.coOwners
	}

	override fun hashCode(): Int {
		var result = owner.hashCode()
		result = 31 * result + coOwners.hashCode()
		return result
	}

	override fun toString() = "HomeOwnersData(_owner=$owner, _coOwners=$coOwners)"

	override fun describeContents() = 0

	override fun writeToParcel(dest: Parcel, flags: Int) {
		owner.writeToParcel(dest, flags)
		// The count tells createFromParcel how many co-owner records follow.
		dest.writeInt(coOwners.size)
		coOwners.forEach { it.writeToParcel(dest, flags) }
	}

	internal companion object {
		@JvmField
		val CREATOR = HomeOwnersDataCreator()
	}
}

internal class HomeOwnersDataCreator : Parcelable.Creator<HomeOwnersData> {

	override fun createFromParcel(parcel: Parcel): HomeOwnersData {
		val owner = HomeOwnerData.CREATOR.createFromParcel(parcel)
		val counts = parcel.readInt()
		val coOwners = ArrayList<HomeCoOwnerData>(counts)
		repeat(counts) {
			coOwners.add(HomeCoOwnerData.CREATOR.createFromParcel(parcel))
		}
		return HomeOwnersData(owner, coOwners)
	}

	override fun newArray(size: Int) = arrayOfNulls<HomeOwnersData>(size)
}
