/*
 * Builds the navigation action that opens the more-information screen, carrying a toolbar title
 * and an HTML text. The implementing class is private, so the companion's create factory is the
 * only way to get one. The returned directions give a fixed action id from ViewResources and pack
 * both strings into a new Bundle on each read. Equality and hashing compare only the two strings,
 * so actions with the same title and text are equal.
 */
package pl.jalralin.moje.feature.voyager.purpose

import android.os.Bundle
import androidx.navigation.NavDirections
import resources.ViewResources

abstract class MoreInformationNavigationActions {

  companion object {
    fun create(toolbarTitle: String?, htmlText: String?): NavDirections =
      ActionTravelPurposeMoreInformationToMoreInformation(
        toolbarTitle = toolbarTitle,
        htmlText = htmlText,
      )
  }

  private class ActionTravelPurposeMoreInformationToMoreInformation(
    val toolbarTitle: String?,
    val htmlText: String?,
  ) : NavDirections {
    override val actionId: Int = ViewResources.actionTravelPurposeMoreInformationToMoreInformation

    override val arguments: Bundle
      get() = Bundle().apply {
        // Null values are stored as well, so both keys are present in every arguments bundle.
        putString("toolbar_title", toolbarTitle)
        putString("html_text", htmlText)
      }

    @Suppress("CyclomaticComplexMethod")
    override fun equals(other: Any?): Boolean {
      if (this === other) return true
      if (other !is ActionTravelPurposeMoreInformationToMoreInformation) return false
      if (toolbarTitle != other.toolbarTitle) return false
      if (htmlText != other.htmlText) return false
      return true
    }

    override fun hashCode(): Int {
      // A null field adds 0, so an action with both values null hashes to 0.
      var result = toolbarTitle?.hashCode() ?: 0
      result = 31 * result + (htmlText?.hashCode() ?: 0)
      return result
    }

    override fun toString(): String {
      return "ActionTravelPurposeMoreInformationToMoreInformation(toolbarTitle=$toolbarTitle, htmlText=$htmlText)"
    }
  }
}
