/*
 * Builds the navigation directions that lead away from the customize-variants screen, in the same
 * shape as the variants screen's actions. The companion functions return NavDirections, and their
 * backing classes stay private. Each class pairs its own HomeNavArgs action id with a Bundle that
 * is built fresh on every read of arguments. Unlike the variants actions, there is no default
 * action here.
 */
package pl.jalralin.moje.feature.home.variants

import android.os.Bundle
import android.os.Parcelable
import androidx.navigation.NavDirections
import app.resources.ids.HomeNavArgs
import java.io.Serializable
import pl.jalralin.moje.feature.home.upload.HomeUploadDataType

internal sealed class CustomizeActionVariants {

  @Suppress("ClassName")
  private data class ActionVariantCustomizeToMoreInformation(
    private val code: String?,
    private val toolbarTitle: String,
  ) : NavDirections {
    override val actionId: Int = HomeNavArgs.action_variant_customize_to_more_information
    /**
     * Code is nullable and is passed through as null. Both keys must match the argument names the
     * target destination reads.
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
  private data class ActionVariantCustomizeToMovablesMoreInformation(
    private val toolbarTitle: String,
  ) : NavDirections {
    override val actionId: Int = HomeNavArgs.action_variant_customize_to_movables_more_information

    override val arguments: Bundle
      get() {
        val result = Bundle()
        result.putString("toolbarTitle", toolbarTitle)
        return result
      }

  }

  @Suppress("ClassName")
  private data class ActionVariantCustomizeToUpload(
    private val uploadType: HomeUploadDataType,
  ) : NavDirections {
    override val actionId: Int = HomeNavArgs.action_variant_customize_to_upload

    override val arguments: Bundle
      get() {
        val result = Bundle()
        // The upload type goes into the bundle as Parcelable if it is one, else as Serializable.
        if (Parcelable::class.java.isAssignableFrom(HomeUploadDataType::class.java)) {
          result.putParcelable("upload_type", uploadType as Parcelable)
        } else if (Serializable::class.java.isAssignableFrom(HomeUploadDataType::class.java)) {
          result.putSerializable("upload_type", uploadType as Serializable)
        } else {
          // This is raised only when the arguments are read.
          throw UnsupportedOperationException(HomeUploadDataType::class.java.name +
                  " must implement Parcelable or Serializable or must be an Enum.")
        }
        return result
      }

  }

  companion object {

    fun moreInformation(code: String?, toolbarTitle: String): NavDirections =
      ActionVariantCustomizeToMoreInformation(code, toolbarTitle)

    fun movablesMoreInformation(toolbarTitle: String): NavDirections =
      ActionVariantCustomizeToMovablesMoreInformation(toolbarTitle)

    fun upload(uploadType: HomeUploadDataType): NavDirections =
      ActionVariantCustomizeToUpload(uploadType)

  }

}
