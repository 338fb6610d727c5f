/*
 * Shows a Compose question asking whether the insured building is still under construction. Its
 * texts depend on whether the session's subject of insurance is a house or a flat. The fragment
 * reads and writes the shared answers in sessionManager.homeState.homePathDecisions: the view gets
 * the stored answer and subject, and a choice stores the new answer before navigating. Navigation
 * goes through BuildingInConstructionNavigation, to the overview for a house and to the upload
 * screen for any other subject. onResume sets the screen title and the progress value each time
 * the screen becomes visible.
 */
package pl.jalralin.moje.feature.home.bravorix.buildinginconstruction

import android.os.Bundle
import android.view.View
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource
import app.home.bravorix.ComposeViewFragment
import app.resources.ids.StringIds
import windowinfo.rememberWindowInfo
import theme.ThemeSurface
import home.HomeOwnerType as HouseType
import pl.jalralin.moje.feature.home.upload.HomeUploadDataType
import bravorix.HomeBuildingInConstructionView

class HomeBuildingInConstructionFragment : ComposeViewFragment() {

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        binding.composeView.setContent {
            ThemeSurface {
                ViewContent()
            }
        }
    }

    // Opens the info dialog whose texts depend on the insured subject
    private fun setHeaderTexts() {
        // Any subject other than HOUSE gets the flat texts. The subject is read once for the title
        // and once for the description, and both checks use the same rule.
        val appElementDialogParam =
            if (sessionManager.homeState.homePathDecisions.getSubjectOfInsurance() == HouseType.HOUSE) {
                getString(StringIds.houseInfoTitle)
            } else {
                getString(StringIds.flatInfoTitle)
            }
        val appElementDialogParamDesc =
            if (sessionManager.homeState.homePathDecisions.getSubjectOfInsurance() == HouseType.HOUSE) {
                getString(StringIds.houseInfoDescription)
            } else {
                getString(StringIds.flatInfoDescription)
            }
        showDescriptionDialog(appElementDialogParam, appElementDialogParamDesc)
    }

    @Composable
    private fun ViewContent() {
        val windowInfo = rememberWindowInfo()
        // Uses stringResource instead of getString because this runs inside composition. It
        // chooses between the same house and flat info titles that the dialog uses.
        val insuranceSubject = if (sessionManager.homeState.homePathDecisions.getSubjectOfInsurance() == HouseType.HOUSE) {
            stringResource(StringIds.houseInfoTitle)
        } else {
            stringResource(StringIds.flatInfoTitle)
        }
        // The stored decision seeds the current selection. The back callback opens the info dialog
        // through setHeaderTexts, and the text-changed callback goes to
        // handleAdditionalInfoLinkClick.
        HomeBuildingInConstructionView(
            windowInfo = windowInfo,
            title = insuranceSubject,
            selected = sessionManager.homeState.homePathDecisions.isBuildingInConstruction(),
            houseType = sessionManager.homeState.homePathDecisions.getSubjectOfInsurance(),
            onBack = { setHeaderTexts() },
            onTextChanged = ::handleAdditionalInfoLinkClick,
            onChoice = ::handleOptionSelect
        )
    }

    override fun onResume() {
        super.onResume()
        // The title is recomputed on every resume, so coming back to this screen after the subject
        // has changed shows the matching house or flat title.
        val title = getString(
            if (sessionManager.homeState.homePathDecisions.getSubjectOfInsurance() == HouseType.HOUSE) {
                StringIds.houseTitle
            } else {
                StringIds.flatTitle
            }
        )
        updateTitle(title)
        updateProgress(22)
    }

    private fun handleOptionSelect(isBuildingInConstruction: Boolean) {
        // The answer is saved before navigating so that the following screens read the updated
        // decision. For example, a flat answered true stores true and then opens upload with
        // PROCESS_INIT. A house goes to the overview with no arguments whatever the answer.
        sessionManager.homeState.homePathDecisions.setBuildingInConstruction(isBuildingInConstruction)
        if (sessionManager.homeState.homePathDecisions.getSubjectOfInsurance() == HouseType.HOUSE) {
            navigateDirections(BuildingInConstructionNavigation.createNoUploadAction())
        } else {
            navigateDirections(
                BuildingInConstructionNavigation.createUploadAction(HomeUploadDataType.PROCESS_INIT)
            )
        }
    }
}
