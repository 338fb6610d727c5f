/*
 * Builds the navigation action from the correspondence-address screen to the upload-data screen,
 * carrying the upload type to open. Callers can get the action only through the companion factory,
 * because the constructor is private. The private data class supplies the graph's action id and
 * packs the type into a new Bundle every time arguments is read.
 */
package pl.jalralin.moje.feature.auto.ownersdata.owner.ixrano

import android.os.Bundle
import android.os.Parcelable
import androidx.navigation.NavDirections
import java.io.Serializable
import navgraph.R
import pl.jalralin.moje.feature.auto.upload.AutoUploadDataType

abstract class AutoCorrespondenceAddressFragmentDirections private constructor() {
    
    private data class ActionIxraNoAddressFragmentToUploadDataFragment(
        private val uploadType: AutoUploadDataType
    ) : NavDirections {
        
        override val actionId: Int = R.id.action_ixraNoAddressFragment_to_uploadDataFragment
        
        override val arguments: Bundle
            get() {
                val result = Bundle()
                // The check runs on the declared class, not the value: a Parcelable type goes in
                // with putParcelable under "upload_type".
                if (Parcelable::class.java.isAssignableFrom(AutoUploadDataType::class.java)) {
                    result.putParcelable("upload_type", this.uploadType as Parcelable)
                    return result
                }
                // Otherwise the type must be Serializable, which covers any Kotlin enum, or
                // reading arguments throws.
                if (!Serializable::class.java.isAssignableFrom(AutoUploadDataType::class.java)) {
                    throw UnsupportedOperationException(
                        AutoUploadDataType::class.java.name +
                            " must implement Parcelable or Serializable or must be an Enum."
                    )
                }
                result.putSerializable("upload_type", this.uploadType as Serializable)
                return result
            }
    }
    
    companion object {
        fun toUploadDataAction(uploadType: AutoUploadDataType): NavDirections =
            ActionIxraNoAddressFragmentToUploadDataFragment(uploadType)
    }
}
