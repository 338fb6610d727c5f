/*
 * Shows the first unavailability screen as Compose content inside a view-binding layout. It reads
 * the same UnavailabilityArguments extra from the host activity's intent. The argument type and
 * maintenance end date, with the injected user data storage, go to UnavailabilityInitialView. The
 * view's two callbacks either open the contact screen through the navigator or show the
 * sport-cards bottom sheet. Each resume resets the toolbar to back-with-title mode and sets the
 * title string.
 */
package pl.jalralin.moje.feature.unavailability.initial

import android.os.Build
import android.os.Bundle
import android.os.Parcelable
import android.view.View
import androidx.compose.runtime.Composable
import app.arguments.UnavailabilityArguments
import app.ui.ext.FragmentViewBindingDelegate
import pl.jalralin.moje.ui.compose.databinding.FragmentComposeViewBindingFactory
import app.navigation2.NavLayoutFragment
import navigation.NavigationType
import app.intent.ActivityNavigator
import org.koin.android.ext.android.inject
import pl.jalralin.moje.ui.compose.databinding.FragmentComposeViewBinding
import resources.SportCardStrings
import app.quatador.UnavailabilitySportCardsSheetFragment
import app.storage.UserDataStorage
import theme.ThemeSurface
import unavailability.UnavailabilityInitialView

class UnavailabilityInitialFragment :
    NavLayoutFragment(FragmentComposeViewBindingFactory.layoutId) {

    companion object {}

    private val bindingDelegate: FragmentViewBindingDelegate<FragmentComposeViewBinding> =
        FragmentViewBindingDelegate(FragmentComposeViewBinding::class.java, this)

    private val binding: FragmentComposeViewBinding by bindingDelegate

    private val presenter by inject<UserDataStorage>()

    private val controller by inject<ActivityNavigator>()

    /**
     * Resolved on first read inside ContentView. The trailing !! throws if the fragment has no
     * activity or the intent lacks a matching extra.
     */
    private val arguments by lazy {
        val intent = activity?.intent
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            intent?.getParcelableExtra(
                "unavailability_arguments",
                UnavailabilityArguments::class.java
            )
        } else {
            @Suppress("DEPRECATION")
            intent?.getParcelableExtra<Parcelable>("unavailability_arguments") as? UnavailabilityArguments
        }!!
    }

    override fun onResume() {
        super.onResume()
        // Doing this in onResume reapplies the toolbar mode and title each time the fragment comes
        // back into view, for example when it is returned to from another destination.
        setNavigationType(NavigationType.BACK_TITLE)
        val title = getString(SportCardStrings.title)
        updateTitle(title)
    }

    @Composable
    private fun ContentView() {
        val type = arguments.type
        val time = arguments.maintenanceEndDate
        UnavailabilityInitialView(
            userEncryptedDataHolder = presenter,
            type = type,
            time = time,
            onContactButtonClick = ::openFromActivity,
            onSportCardsButtonClick = ::showSportCardsSheet
        )
    }

    private fun openFromActivity() {
        // The current activity is passed as it stands and may be null if the fragment is detached.
        controller.openUnavailabilityContact(activity)
    }

    private fun showSportCardsSheet() {
        // The sheet is shown through the parent fragment manager under a fixed tag, so it is added
        // beside this fragment rather than as its child.
        UnavailabilitySportCardsSheetFragment.create()
            .show(parentFragmentManager, "unavailability_sport_cards_bottom_sheet")
    }

    private fun setupViews() {
        // Called from onViewCreated, once the view exists for the binding delegate, and wraps the
        // content in the app theme surface.
        binding.composeView.setContent {
            ThemeSurface {
                ContentView()
            }
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        setupViews()
    }
}
