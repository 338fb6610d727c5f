/*
 * Gives the movables more-information screen a single direction onward, built through the
 * companion function.
 */
package pl.jalralin.moje.feature.home.variants.movables

import android.os.Bundle
import androidx.navigation.NavDirections
import app.resources.ids.HomeNavArgs

internal sealed class MovablesActions {

  private data class ActionMovableMoreInformationToMoreInformation(
    private val code: String?,
    private val toolbarTitle: String
  ) : NavDirections {
    override val actionId: Int = HomeNavArgs.action_movable_more_information_to_more_information

    /**
     * The Bundle is rebuilt on each read. Code may be null, and toolbarTitle is always present.
     */
    override val arguments: Bundle
      get() {
        val result = Bundle()
        result.putString("code", code)
        result.putString("toolbarTitle", toolbarTitle)
        return result
      }
  }

  companion object {

    fun moreInformation(code: String?, toolbarTitle: String): NavDirections =
      ActionMovableMoreInformationToMoreInformation(code, toolbarTitle)

  }
}
