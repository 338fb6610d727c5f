/*
 * Builds the navigation directions that leave the building-in-construction step. The result is
 * either a bare action to the overview or an upload action whose bundle carries a
 * HomeUploadDataType under the "upload_type" key. The upload class is private, so callers can get
 * one only through createUploadAction.
 */
package pl.jalralin.moje.feature.home.bravorix.buildinginconstruction

import android.os.Bundle
import android.os.Parcelable
import androidx.navigation.ActionOnlyNavDirections
import androidx.navigation.NavDirections
import app.resources.ids.HomeNavArgs
import java.io.Serializable
import pl.jalralin.moje.feature.home.upload.HomeUploadDataType

sealed class BuildingInConstructionNavigation {
    /**
     * Equality and hashing look only at uploadType, so two upload actions with the same type
     * compare equal and hash alike.
     */
    private class BuildingInConstructionUploadAction(private val uploadType: HomeUploadDataType) : NavDirections {
        override val actionId: Int = HomeNavArgs.buildingInConstructionToUpload
        override val arguments: Bundle
            get() {
                val result = Bundle()
                // The branch is picked from the declared class of HomeUploadDataType, not from the
                // value, so every call takes the same branch. Parcelable is tested first, so a
                // type that implements both interfaces is stored as Parcelable. A Kotlin enum
                // falls into the Serializable branch because java.lang.Enum implements
                // Serializable.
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
            if (other !is BuildingInConstructionUploadAction) return false
            return uploadType == other.uploadType
        }

        override fun hashCode(): Int {
            return uploadType.hashCode()
        }

        override fun toString(): String {
            return "ActionBuildingInConstructionToUploadFragment(uploadType=$uploadType)"
        }
    }

    companion object {
        fun createNoUploadAction(): NavDirections {
            // The overview needs no arguments, so the library's ActionOnlyNavDirections holding
            // only the action id is enough.
            return ActionOnlyNavDirections(HomeNavArgs.buildingInConstructionToOverview)
        }

        fun createUploadAction(uploadType: HomeUploadDataType): NavDirections {
            return BuildingInConstructionUploadAction(uploadType)
        }
    }
}
