/*
 * Shows the building type question through Compose, seeded with the building type already stored
 * in `homePathDecisions`. The info button opens a dialog with fixed resource texts, and links go
 * straight to `handleAdditionalInfoLinkClick` without tracking. Choosing an option stores it in
 * the shared decisions before leaving the screen, so the choice is kept whichever route follows.
 * `onResume` sets a fixed title and a fixed progress value.
 */
package pl.jalralin.moje.feature.home.bravorix.quatevo

import android.os.Bundle
import android.view.View
import androidx.compose.runtime.Composable
import quatevo.HomeBuildingTypeView
import app.home.bravorix.ComposeViewFragment
import home.HomeBuildingType
import app.resources.ids.StringIds
import theme.ThemeSurface
import app.arguments.PzuWebViewArguments as WebViewArguments
import windowinfo.rememberWindowInfo

class HomeBuildingTypeFragment : ComposeViewFragment() {
    @Composable
    private fun renderContent() {
        val windowInfo = rememberWindowInfo()
        val homeBuildingType = sessionManager.homeState.homePathDecisions.getBuildingType()

        HomeBuildingTypeView(
            windowInfo,
            homeBuildingType,
            ::showAdditionalInfoDialog,
            ::handleAdditionalInfoLinkClick,
            ::handleOptionSelect
        )
    }

    private fun showAdditionalInfoDialog() {
        val title = getString(StringIds.buildingTypeInfoTitle)
        val description = getString(StringIds.buildingTypeInfoDescription)
        showDescriptionDialog(title, description)
    }

    private fun handleOptionSelect(buildingType: HomeBuildingType) {
        sessionManager.homeState.homePathDecisions.setBuildingType(buildingType)

        // The `when` is used as a statement. `NON_RESIDENTIAL_BUILDING` takes the navigation
        // action, while `GRAVESTONE` opens a web view with a toolbar title taken from resources.
        // Any value not listed is stored above but causes no navigation.
        when (buildingType) {
            HomeBuildingType.NON_RESIDENTIAL_BUILDING -> navigateDirections(BuildingTypeNavigation.createNavigationAction())
            HomeBuildingType.GRAVESTONE -> navigator.openWebView(
                activity,
                WebViewArguments(
                    "https://portal.example/property/basic-data?mcid=p_app&cna=other,gravestone&processType=gravestone",
                    toolbarTitle = getString(StringIds.gravestoneWebViewTitle)
                )
            )
        }
    }


    override fun onResume() {
        super.onResume()
        // Title and progress are set on every resume rather than once, so they are restored when
        // the user comes back to this screen.
        val title = getString(StringIds.buildingTypeTitle)
        updateTitle(title)
        updateProgress(16)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        binding.composeView.setContent {
            ThemeSurface {
                renderContent()
            }
        }
    }
}
