package pl.jalralin.moje.network.model.home.querydata.get.section.home

import android.os.Parcelable

import androidx.annotation.Keep

import floor.FloorType

import kotlinx.parcelize.Parcelize

/**
 * Every field is optional; formattedName yields an empty string when both name fields are null.
 */
@Parcelize
@Keep
data class HomeFloor(
    val floorType: FloorType? = null,
    val floorNameFormatted: String? = null,
    val selected: Boolean? = null
) : Parcelable {

    // Falls back to the enum constant's name when no formatted name is present
    val formattedName: String
        get() = floorNameFormatted ?: floorType?.name ?: ""
}
