/*
 * Builds NavDirections for three ActionIds actions through a companion factory. forUploadType
 * wraps an upload type in a private directions class whose bundle stores it under "upload_type",
 * choosing the Parcelable or Serializable form by checking AutoUploadDataType at runtime. The
 * other two actions carry only an id and no arguments.
 */
package pl.jalralin.moje.feature.auto.initial

import navigation.ActionIds
import androidx.navigation.ActionOnlyNavDirections
import androidx.navigation.NavDirections

import android.os.Bundle
import android.os.Parcelable

import java.io.Serializable

import pl.jalralin.moje.feature.auto.upload.AutoUploadDataType

abstract class InitialActions {

    /**
     * As a data class, two directions built from equal upload types compare equal.
     */
    private data class ActionInitialDataToUploadData(private val uploadType: AutoUploadDataType) :
            NavDirections {
        override val actionId: Int = ActionIds.initialDataToUploadData

        // A fresh bundle is built on every access.
        override val arguments: Bundle
            get() = Bundle().apply {
                when {
                    // Parcelable is tested first, so a type implementing both is stored as
                    // Parcelable; the check inspects the declared class rather than the instance,
                    // so every upload type takes the same branch.
                    Parcelable::class.java.isAssignableFrom(AutoUploadDataType::class.java) -> putParcelable(
                            "upload_type",
                            uploadType as Parcelable
                    )
                    Serializable::class.java.isAssignableFrom(AutoUploadDataType::class.java) -> putSerializable(
                            "upload_type",
                            uploadType as Serializable
                    )
                    else -> throw UnsupportedOperationException(AutoUploadDataType::class.java.name + " must implement Parcelable or Serializable or must be an Enum.")
                }

            }
    }


    companion object Factory {
        fun forUploadType(uploadType: AutoUploadDataType): NavDirections {
            return ActionInitialDataToUploadData(uploadType)
        }

        fun defaultAction(): NavDirections {
            return ActionOnlyNavDirections(ActionIds.defaultAction)
        }

        fun alternateAction(): NavDirections {
            return ActionOnlyNavDirections(ActionIds.alternateAction)
        }
    }
}
