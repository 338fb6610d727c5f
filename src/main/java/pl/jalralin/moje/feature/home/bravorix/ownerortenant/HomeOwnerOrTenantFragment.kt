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
        val isUserOwner = sessionManager.homeData.bravoRixData.isUserOwner
        val houseType = sessionManager.homeData.bravoRixData.homeOwnerType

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
        // Tracked before the link is handled, using the session's current home data.
        preferences.track(HomeEventTracker.Event.HOME_OWNERSHIP_CONTACT, sessionManager.homeData)
        handleAdditionalInfoLinkClick(link)
    }

    /**
     * A null answer is stored as null. Only an explicit false here, together with an explicit
     * false for residency, leads to sales domain selection. Any null goes to the upload step.
     */
    private fun handleOptionSelect(isUserOwner: Boolean?) {
        // Stored first, so both branches and a later return to this screen see the new answer.
        sessionManager.homeData.bravoRixData.isUserOwner = isUserOwner

        if (isUserOwner == false && sessionManager.homeData.bravoRixData.isUserResident == false) {
            openSalesDomainSelection()
        } else {
            navigateDirections(
                OwnerOrTenantNavigation.createUploadAction(HomeUploadDataType.PROCESS_INIT)
            )
        }
    }

    override fun onResume() {
        super.onResume()
        val houseType = sessionManager.homeData.bravoRixData.homeOwnerType
        // House titles vary by residency. A null residency uses the non-resident house title.
        // Other types use the generic title.
        val textId = if (houseType == HomeOwnerType.HOUSE) {
            if (sessionManager.homeData.bravoRixData.isUserResident == true) StringIds.ownerOrTenantHouseResidentTitle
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
