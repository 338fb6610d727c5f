/*
 * Builds the directions that leave the all-year-round step. The result is a bare action to the
 * overview, or an upload action whose bundle carries the chosen HomeUploadDataType under the
 * "upload_type" key. The upload class is private, so callers obtain it only through
 * createUploadAction.
 */
package pl.jalralin.moje.feature.home.bravorix.houseallyeararound

import android.os.Bundle
import android.os.Parcelable
import androidx.navigation.ActionOnlyNavDirections
import androidx.navigation.NavDirections
import app.resources.ids.HomeNavArgs
import java.io.Serializable
import pl.jalralin.moje.feature.home.upload.HomeUploadDataType

sealed class HouseAllYearAroundNavigation {
    /**
     * Equality and hashing use only uploadType, so two actions for the same type are
     * interchangeable to anything that compares directions.
     */
    private class HouseAllYearAroundUploadAction(
        private val uploadType: HomeUploadDataType
    ) : NavDirections {
        override val actionId: Int = HomeNavArgs.houseAllYearAroundToUpload
        override val arguments: Bundle
            get() {
                val result = Bundle()
                // The branch depends on the declared class, not on the value, so every call takes
                // the same one. Parcelable wins if both interfaces apply, and an enum type goes to
                // putSerializable because Java enums are Serializable.
                when {
                    Parcelable::class.java.isAssignableFrom(HomeUploadDataType::class.java) ->
                        result.putParcelable("upload_type", uploadType as Parcelable)
                    Serializable::class.java.isAssignableFrom(HomeUploadDataType::class.java) ->
                        result.putSerializable("upload_type", uploadType as Serializable)
                    else -> throw UnsupportedOperationException("${HomeUploadDataType::class.java.name} must implement Parcelable or Serializable or must be an Enum.")
                }
                return result
            }

        override fun equals(other: Any?): Boolean {
            if (this === other) return true
            if (other !is HouseAllYearAroundUploadAction) return false

            return uploadType == other.uploadType
        }

        override fun hashCode(): Int {
            return uploadType.hashCode()
        }

        override fun toString(): String {
            return "ActionHouseAllYearAroundToUploadFragment(uploadType=$uploadType)"
        }
    }

    companion object {
        fun createNoUploadAction(): NavDirections {
            // The overview action carries no arguments, so ActionOnlyNavDirections with only the
            // action id is enough.
            return ActionOnlyNavDirections(HomeNavArgs.houseAllYearAroundToOverview)
        }

        fun createUploadAction(uploadType: HomeUploadDataType): NavDirections {
            return HouseAllYearAroundUploadAction(uploadType)
        }
    }
}
