/*
 * Builds the navigation directions that lead away from the variants screen. Callers use only the
 * companion functions, which return plain NavDirections, so the private data classes stay hidden.
 * Each class pairs a fixed action id from HomeNavArgs with a Bundle that its arguments getter
 * builds anew on every read. defaultAction is the only direction without arguments.
 */
package pl.jalralin.moje.feature.home.variants

import android.os.Bundle
import android.os.Parcelable
import androidx.navigation.ActionOnlyNavDirections
import androidx.navigation.NavDirections
import app.resources.ids.HomeNavArgs
import java.io.Serializable
import pl.jalralin.moje.feature.home.upload.HomeUploadDataType

internal sealed class ActionVariants {

  @Suppress("ClassName")
  private data class ActionVariantsToMoreInformation(
    private val code: String?,
    private val toolbarTitle: String,
  ) : NavDirections {
    override val actionId: Int = HomeNavArgs.action_variants_to_more_information
    /**
     * Code may be null and is stored as a null value under its key. The keys "code" and
     * "toolbarTitle" are the names the destination reads its arguments by, so renaming one breaks
     * that lookup.
     */
    override val arguments: Bundle
      get() {
        val result = Bundle()
        result.putString("code", code)
        result.putString("toolbarTitle", toolbarTitle)
        return result
      }
  }

  @Suppress("ClassName")
  private data class ActionVariantsToMovablesMoreInformation(
    private val toolbarTitle: String,
  ) : NavDirections {
    override val actionId: Int = HomeNavArgs.action_variants_to_movables_more_information

    override val arguments: Bundle
      get() {
        val result = Bundle()
        result.putString("toolbarTitle", toolbarTitle)
        return result
      }

  }

  @Suppress("ClassName")
  private data class ActionVariantsToUpload(
    private val uploadType: HomeUploadDataType,
  ) : NavDirections {
    override val actionId: Int = HomeNavArgs.action_variants_to_upload

    override val arguments: Bundle
      get() {
        val result = Bundle()
        // The upload type goes into the bundle as Parcelable if it is one, else as Serializable.
        if (Parcelable::class.java.isAssignableFrom(HomeUploadDataType::class.java)) {
          result.putParcelable("upload_type", uploadType as Parcelable)
        } else if (Serializable::class.java.isAssignableFrom(HomeUploadDataType::class.java)) {
          result.putSerializable("upload_type", uploadType as Serializable)
        } else {
          // This throws when the arguments are read, not when the direction is created.
          throw UnsupportedOperationException(HomeUploadDataType::class.java.name +
                  " must implement Parcelable or Serializable or must be an Enum.")
        }
        return result
      }

  }

  companion object {

    /**
     * This direction goes through the default action with an empty argument Bundle.
     */
    fun defaultAction(): NavDirections =
      ActionOnlyNavDirections(HomeNavArgs.action_variants_default)

    fun moreInformation(code: String?, toolbarTitle: String): NavDirections =
      ActionVariantsToMoreInformation(code, toolbarTitle)

    fun movablesMoreInformation(toolbarTitle: String): NavDirections =
      ActionVariantsToMovablesMoreInformation(toolbarTitle)

    /**
     * The upload type is turned into bundle form only later, when arguments is read.
     */
    fun upload(uploadType: HomeUploadDataType): NavDirections =
      ActionVariantsToUpload(uploadType)

  }
}
