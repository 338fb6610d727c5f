/*
 * Asks in Compose whether the house is lived in all year round. It routes the user by that answer
 * combined with the stored building-in-construction flag. Both values are shared through
 * sessionManager.homeState.homePathDecisions. When that flag is true, the screen title and the
 * info-dialog description switch to their in-construction texts. Choosing an answer stores it,
 * then either navigates through HouseAllYearAroundNavigation or opens the sales-domain selection.
 */
package pl.jalralin.moje.feature.home.bravorix.houseallyeararound

import android.os.Bundle
import android.view.View
import androidx.compose.runtime.Composable
import app.home.bravorix.ComposeViewFragment
import app.resources.ids.StringIds
import windowinfo.rememberWindowInfo
import theme.ThemeSurface
import solbelio.HomeHouseAllYearAroundView
import pl.jalralin.moje.feature.home.upload.HomeUploadDataType

class HomeHouseAllYearAroundFragment : ComposeViewFragment() {

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        binding.composeView.setContent {
            ThemeSurface {
                ViewContent()
            }
        }
    }

    // Opens the info dialog whose description depends on the construction state
    private fun setHeaderTexts() {
        showDescriptionDialog(
            getString(StringIds.allYearAroundInfoTitle),
            getString(getStatusTextRes()),
        )
    }

    @Composable
    private fun ViewContent() {
        val windowInfo = rememberWindowInfo()
        // The stored answer is passed as the view's initial answer, and the construction flag is
        // passed as isSenior.
        val isHouseAllYearRound = sessionManager.homeState.homePathDecisions.isHouseAllYearAround()
        HomeHouseAllYearAroundView(
            windowInfo = windowInfo,
            headerTextId = null,
            answer = isHouseAllYearRound,
            isSenior = sessionManager.homeState.homePathDecisions.isBuildingInConstruction(),
            onBackClick = { setHeaderTexts() },
            onEditModeClick = ::handleAdditionalInfoLinkClick,
            onButtonClick = ::handleOptionSelect,
        )
    }

    override fun onResume() {
        super.onResume()
        val title = getString(
            if (sessionManager.homeState.homePathDecisions.isBuildingInConstruction() == true) {
                StringIds.inConstructionTitle
            } else {
                StringIds.houseTitle
            }
        )
        updateTitle(title)
        updateProgress(33)
    }

    private fun handleOptionSelect(isHouseAllYearAround: Boolean) {
        // The answer is stored before branching, so the session holds it whichever screen opens
        // next.
        sessionManager.homeState.homePathDecisions.setHouseAllYearAround(isHouseAllYearAround)
        if (isHouseAllYearAround) {
            handleYes()
        } else {
            handleNo()
        }
    }

    private fun handleYes() {
        sessionManager.homeState.homePathDecisions.setHouseAllYearAround(true)
        // Yes combined with in construction opens the upload screen with PROCESS_INIT. Yes without
        // construction, or with a null flag, goes straight to the overview.
        val isBuildingInConstruction = sessionManager.homeState.homePathDecisions.isBuildingInConstruction() == true
        if (isBuildingInConstruction) {
            navigateDirections(HouseAllYearAroundNavigation.createUploadAction(HomeUploadDataType.PROCESS_INIT))
        } else {
            navigateDirections(HouseAllYearAroundNavigation.createNoUploadAction())
        }
    }

    private fun handleNo() {
        sessionManager.homeState.homePathDecisions.setHouseAllYearAround(false)
        // No combined with in construction leaves this flow through openSalesDomainSelection. No
        // with a false or null flag goes to the overview, the same as a yes without construction.
        if (sessionManager.homeState.homePathDecisions.isBuildingInConstruction() == true) {
            openSalesDomainSelection()
        } else {
            navigateDirections(HouseAllYearAroundNavigation.createNoUploadAction())
        }
    }

    /**
     * Returns the string id for the dialog description. A null flag counts as false and gives the
     * general description.
     */
    private fun getStatusTextRes(): Int {
        return if (sessionManager.homeState.homePathDecisions.isBuildingInConstruction() == true) {
            StringIds.allYearAroundInConstructionInfoDescription
        } else {
            StringIds.allYearAroundInfoDescription
        }
    }
}
