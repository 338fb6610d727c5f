/*
 * Describes one point for a map clustering library. Title, snippet and position come straight from
 * its own fields, and the stored LatLng2 is turned into a Google LatLng on each getPosition call.
 * Equality and hashing cover all six fields. The item can travel through a Parcel because CREATOR
 * reads the fields in the same order that writeToParcel writes them.
 */
package app.wellavo

import android.os.Parcel
import android.os.Parcelable
import com.google.android.gms.maps.model.LatLng
import com.google.maps.android.clustering.ClusterItem
import geo.LatLng2
import app.maps.convert.toGmsLatLng

class MapClusterItem(
    val id: Long,
    val name: String?,
    val description: String?,
    val distance: String?,
    val location: LatLng2,
    val markerId: String? = null
) : ClusterItem, Parcelable {
    /**
     * Returning null means this item declares no z-index of its own.
     */
    override fun getZIndex(): Nothing? = null

    override fun getTitle(): String? = name

    override fun getSnippet(): String? = description

    /**
     * A new Google LatLng is built on every call rather than kept.
     */
    override fun getPosition(): LatLng = location.toGmsLatLng()

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is MapClusterItem) return false

        if (id != other.id) return false
        if (name != other.name) return false
        if (description != other.description) return false
        if (distance != other.distance) return false
        if (location != other.location) return false

        return markerId == other.markerId
    }

    /**
     * Combines the same six fields that equals compares, using the usual multiply-by-31 pattern
     * with 0 for null strings. This way, equal items always get equal hashes.
     */
    override fun hashCode(): Int {
        var result = id.hashCode()
        result = 31 * result + (name?.hashCode() ?: 0)
        result = 31 * result + (description?.hashCode() ?: 0)
        result = 31 * result + (distance?.hashCode() ?: 0)
        result = 31 * result + location.hashCode()
        result = 31 * result + (markerId?.hashCode() ?: 0)
        return result
    }

    override fun toString(): String {
        return "MapClusterItem(id=$id, name=$name, description=$description, distance=$distance, location=$location, markerId=$markerId)"
    }
    override fun describeContents() = 0
    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeLong(id)
        dest.writeString(name)
        dest.writeString(description)
        dest.writeString(distance)
        // The location is written as a nested Parcelable in fifth place, between distance and
        // markerId. The reader must take it at that same point.
        dest.writeParcelable(location, flags)
        dest.writeString(markerId)
    }
    companion object {
        @JvmField
        val CREATOR = object : Parcelable.Creator<MapClusterItem> {
            // Fields are read back in write order. LatLng2 is found through this class's loader,
            // and the !! throws if a null was stored at that spot.
            override fun createFromParcel(parcel: Parcel) = MapClusterItem(
                id = parcel.readLong(),
                name = parcel.readString(),
                description = parcel.readString(),
                distance = parcel.readString(),
                location = parcel.readParcelable(MapClusterItem::class.java.classLoader)!!,
                markerId = parcel.readString()
            )
            override fun newArray(size: Int) = arrayOfNulls<MapClusterItem>(size)
        }
    }
}
