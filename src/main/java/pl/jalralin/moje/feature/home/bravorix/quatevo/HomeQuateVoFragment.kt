package pl.jalralin.moje.feature.home.bravorix.quatevo

import android.os.Bundle
import android.view.View
import androidx.compose.runtime.Composable
import quatevo.HomeQuateVoView
import app.home.bravorix.ComposeViewFragment
import home.HomeQuateVo
import app.resources.ids.StringIds
import theme.ThemeSurface
import app.arguments.PzuWebViewArguments as WebViewArguments
import windowinfo.rememberWindowInfo

/**
 * Screen where the user picks another building type. The choice is kept in the session and decides
 * where the flow goes next.
 */
class HomeQuateVoFragment : ComposeViewFragment() {
    @Composable
    private fun renderContent() {
        val windowInfo = rememberWindowInfo()
        val homeQuateVo = sessionManager.homeState.homePathDecisions.getQuateVo()

        HomeQuateVoView(
            windowInfo,
            homeQuateVo,
            ::showAdditionalInfoDialog,
            ::handleAdditionalInfoLinkClick,
            ::handleOptionSelect
        )
    }

    private fun showAdditionalInfoDialog() {
        val title = getString(StringIds.quateVoInfoTitle)
        val description = getString(StringIds.quateVoInfoDescription)
        showDescriptionDialog(title, description)
    }

    private fun handleOptionSelect(quateVo: HomeQuateVo) {
        // Stored before branching so the view shows this choice again when the user comes back to
        // this screen.
        sessionManager.homeState.homePathDecisions.setQuateVo(quateVo)

        when (quateVo) {
            // Only the non-residential choice stays in the native flow. Gravestone opens a web
            // page instead.
            HomeQuateVo.NON_RESIDENTIAL_BUILDING -> navigateDirections(QuateVoNavigation.createNavigationAction())
            HomeQuateVo.GRAVESTONE -> navigator.openWebView(
                activity,
                WebViewArguments(
                    "https://portal.example/property/basic-data?mcid=p_app&cna=other,gravestone&processType=gravestone",
                    toolbarTitle = getString(StringIds.gravestoneWebViewTitle)
                )
            )
        }
    }


    /**
     * Title and progress are set on every resume, so they come back after returning from a later
     * screen or the web view.
     */
    override fun onResume() {
        super.onResume()
        val title = getString(StringIds.quateVoTitle)
        updateTitle(title)
        updateProgress(16)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Set after super.onViewCreated so the binding's compose view is available.
        binding.composeView.setContent {
            ThemeSurface {
                renderContent()
            }
        }
    }
}
