/*
 * Describes a settings link, with Gson mapping the JSON keys label and link onto buttonLabel and
 * url, and parcels it for passing between Android components. The private creator reads fields in
 * exactly the order writeToParcel writes them: key flag and name, label, url, type flag and name,
 * then visibility. Each nullable enum gets a 0/1 presence int before its name.
 */
package pl.jalralin.moje.network.model.settings

import com.google.gson.annotations.SerializedName

import link.LinkKey
import app.navigation3.LinkType

import android.os.Parcel
import android.os.Parcelable

import androidx.annotation.Keep

@Keep
data class LinkItem(
    val key: LinkKey? = null,
    @SerializedName("label")
    val buttonLabel: String? = null,
    @SerializedName("link")
    val url: String? = null,
    val linkType: LinkType? = null,
    val isVisible: Boolean = false
) : Parcelable {

    private class LinkItemCreator : Parcelable.Creator<LinkItem> {

        override fun createFromParcel(source: Parcel): LinkItem {
            val key = if (source.readInt() == 0) {
                null
            } else {
                // valueOf throws if the parcelled name has no matching LinkKey constant, and !!
                // throws if the string is null after a nonzero flag.
                LinkKey.valueOf(source.readString()!!)
            }
            val buttonLabel = source.readString()
            val url = source.readString()

            val linkType = if (source.readInt() == 0) {
                null
            } else {
                LinkType.valueOf(source.readString()!!)
            }
            val isVisible = source.readInt() != 0
            return LinkItem(key, buttonLabel, url, linkType, isVisible)
        }

        override fun newArray(size: Int) = arrayOfNulls<LinkItem>(size)
    }

    override fun describeContents() = 0

    override fun writeToParcel(dest: Parcel, flags: Int) {
        if (key == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            dest.writeString(key.name)
        }
        dest.writeString(buttonLabel)
        dest.writeString(url)
        if (linkType == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            dest.writeString(linkType.name)
        }
        // isVisible is non-null, so it needs no presence flag; the reader treats any nonzero int
        // as true.
        dest.writeInt(if (isVisible) 1 else 0)
    }

    companion object CREATOR : Parcelable.Creator<LinkItem> {
        override fun createFromParcel(parcel: Parcel) = LinkItemCreator().createFromParcel(parcel)
        override fun newArray(size: Int) = LinkItemCreator().newArray(size)
    }
}
