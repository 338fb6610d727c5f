/*
 * Shows the owner-or-tenant question as a Compose view and keeps the answer in the shared
 * `sessionManager.homeState.homePathDecisions`. The view is seeded from the stored owner answer
 * and the stored subject of insurance. It is given three callbacks: an info dialog, a tracked
 * contact link and option selection. Selection writes the answer back before picking the next
 * screen, so later steps read the updated decision. `onResume` picks the toolbar title from the
 * same stored decisions.
 */
package pl.jalralin.moje.feature.home.bravorix.ownerortenant

import app.analytics3.HomeEventTracker
import android.os.Bundle
import android.view.View
import androidx.compose.runtime.Composable
import fenrevik.HomeOwnerOrTenantView
import app.home.bravorix.ComposeViewFragment
import home.HomeOwnerType
import pl.jalralin.moje.feature.home.upload.HomeUploadDataType
import app.resources.ids.StringIds
import theme.ThemeSurface
import windowinfo.rememberWindowInfo

class HomeOwnerOrTenantFragment : ComposeViewFragment() {
    @Composable
    private fun renderContent() {
        val windowInfo = rememberWindowInfo()
        val isUserOwner = sessionManager.homeState.homePathDecisions.isUserOwner()
        val houseType = sessionManager.homeState.homePathDecisions.getSubjectOfInsurance()

        HomeOwnerOrTenantView(
            windowInfo,
            isUserOwner,
            houseType,
            ::showOwnerOrTenantInfoDialog,
            ::handleContactLinkClick,
            ::handleOptionSelect
        )
    }

    private fun showOwnerOrTenantInfoDialog() {
        val title = getString(StringIds.ownerOrTenantInfoTitle)
        val description = getString(StringIds.ownerOrTenantInfoDescription)
        showDescriptionDialog(title, description)
    }

    private fun handleContactLinkClick(link: String) {
        // The contact event is tracked before the link is handed on, so it is recorded even if
        // handling the link fails.
        preferences.track(HomeEventTracker.HomeEvent.HOME_OWNERSHIP_CONTACT, sessionManager.homeState)
        handleAdditionalInfoLinkClick(link)
    }

    private fun handleOptionSelect(isUserOwner: Boolean?) {
        sessionManager.homeState.homePathDecisions.setUserOwner(isUserOwner)

        // `== false` is false for null, so only an explicit "not owner" combined with an explicit
        // "not all year" goes to sales domain selection. For example, `isUserOwner = null`, or
        // `false` with a null all-year flag, both go to upload with `PROCESS_INIT`.
        if (isUserOwner == false && sessionManager.homeState.homePathDecisions.isHouseAllYearAround() == false) {
            openSalesDomainSelection()
        } else {
            navigateDirections(
                OwnerOrTenantNavigation.createUploadAction(HomeUploadDataType.PROCESS_INIT)
            )
        }
    }

    override fun onResume() {
        super.onResume()
        val houseType = sessionManager.homeState.homePathDecisions.getSubjectOfInsurance()
        // HOUSE with all-year `true` gets the resident title, HOUSE with `false` or null gets the
        // house title, and any other subject, null included, gets the generic title.
        val textId = if (houseType == HomeOwnerType.HOUSE) {
            if (sessionManager.homeState.homePathDecisions.isHouseAllYearAround() == true) StringIds.ownerOrTenantHouseResidentTitle
            else StringIds.ownerOrTenantHouseTitle
        } else {
            StringIds.ownerOrTenantTitle
        }
        updateTitle(getString(textId))
        updateProgress(44)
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
