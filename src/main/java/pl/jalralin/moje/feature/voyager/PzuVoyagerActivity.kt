/*
 * Hosts the voyager flow and builds its navigation graph at creation from the parcelable launch
 * arguments, picking the start fragment and its extras by process type. The view model is obtained
 * before the arguments are read, because they may seed its saved state. Back handling is
 * registered on resume and removed on pause: a back press pops the nav stack, or at its root asks
 * for exit confirmation and finishes on confirm. The toolbar back button also asks for
 * confirmation, but on confirm it logs an exit event and opens the intro instead of finishing.
 * Which confirmation dialog appears depends on the view model's saved state.
 */
package pl.jalralin.moje.feature.voyager

import resources.ButtonDrawables
import resources.StringResources
import androidx.navigation.fragment.NavHostFragment
import app.arguments.VoyagerProcessType
import app.arguments.VoyagerArguments
import app.navigation2.NestedNavFragment
import app.ui.ext.showSnackbarText
import android.os.Build
import android.os.Bundle
import android.os.Parcelable
import navigation.NavigationType
import feature.voyager.state.VoyagerSavedState
import feature.voyager.state.VoyagerViewModel
import org.koin.android.ext.android.inject
import org.koin.androidx.viewmodel.ext.android.getViewModel
import pl.jalralin.moje.feature.voyager.databinding.ActivityPzuVoyagerBinding
import pl.jalralin.moje.network.model.voyager.VoyagerOfferVariant
import pl.jalralin.moje.ui.standard.toolbar.PzuToolbar
import ui.dialog.DialogArguments
import ui.dialog.DialogHelper
import ui.dialog.DialogType
import voyager.analytics.EventTracker

class PzuVoyagerActivity : NestedNavFragment() {

    private val dialogHandler: DialogHelper by inject()
    private val analytics: EventTracker by inject()

    /**
     * Inflated on first access, normally by setContentView in onCreate; toolbar and getNavHost
     * read the same instance.
     */
    private val binding: ActivityPzuVoyagerBinding by lazy { ActivityPzuVoyagerBinding.inflate(layoutInflater) }

    override val toolbar: PzuToolbar
        get() = binding.appBar.toolbar

    /**
     * Null until onCreate, so every use goes through safe calls.
     */
    private var viewModel: VoyagerViewModel? = null

    /**
     * Throws ClassCastException if the container holds something other than a NavHostFragment.
     */
    override fun getNavHost(): NavHostFragment =
        (supportFragmentManager.findFragmentById(binding.fragmentContainer.id) as NavHostFragment)

    override fun onToolbarStateChanged(state: NavigationType) {
        // Every toolbar state change is handled as a back press.
        dispatchOnBackPressed()
    }

    override fun onMenuClick() {}

    override fun onActionClick() {}

    override fun onBackClick() = requestExit()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(binding.root)
        setToolbarState(NavigationType.BACK_TITLE)
        viewModel = getViewModel()
        initArguments()
    }

    /**
     * Paired with onResume, so the back callback is active only between resume and pause.
     */
    override fun onPause() {
        super.onPause()
        unregisterBackAction()
    }

    override fun onResume() {
        super.onResume()
        registerBackAction { handleBack() }
    }

    /**
     * Always returns true, so the back press counts as handled; when navController.popBackStack()
     * is false, confirming finishes the activity.
     */
    private fun handleBack(): Boolean {
        if (!navController.popBackStack())
            showExitConfirmation(::finishActivity)
        return true
    }

    private fun requestExit() = showExitConfirmation(::trackExitAndNavigate)

    private fun initArguments() {
        // The untyped getParcelableExtra is deprecated; API 33 and later use the typed overload,
        // and older versions cast with as?, giving null on a type mismatch.
        @Suppress("DEPRECATION")
        val args = intent?.let {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                it.getParcelableExtra("voyager_arguments", VoyagerArguments::class.java)
            } else {
                it.getParcelableExtra<Parcelable>("voyager_arguments") as? VoyagerArguments
            }
        }

        // The passed state is taken only if it is a VoyagerSavedState and the view model has no
        // processId2 yet, so a process already under way is not overwritten.
        args?.savedState?.let { savedState ->
            if (savedState is VoyagerSavedState) {
                // Restore the passed state only when no process is in progress yet
                if (viewModel?.savedState?.processId2.isNullOrBlank()) {
                    viewModel?.savedState = savedState
                }
            }
        }
        // Missing arguments fall back to the standard start screen with no extras.
        val processType = args?.processType ?: VoyagerProcessType.STANDARD
        // Each when branch assigns fragmentId, which the exhaustive when makes definite; for
        // example, LOAD_OFFER_VARIANTS starts at the variants fragment with the variant list and
        // an editable flag.
        val fragmentId: Int
        val extras = when (processType) {
            VoyagerProcessType.STANDARD -> {
                fragmentId = R.id.voyager_start_fragment
                null
            }
            VoyagerProcessType.LOAD_OFFER_SUMMARY -> {
                fragmentId = R.id.voyager_offer_summary_fragment
                Bundle().apply {
                    putString("variant_label_extra_key", args?.loadedOfferVariantLabel)
                    putBoolean("is_offer_editable_extra_key", true)
                }
            }
            VoyagerProcessType.LOAD_OFFER_VARIANTS -> {
                fragmentId = R.id.voyager_offer_variants_fragment
                // Elements that are not VoyagerOfferVariant are dropped, and a null list becomes
                // empty, so the bundle always carries a list.
                val variants = args?.loadedOfferVariants?.filterIsInstance<VoyagerOfferVariant>() ?: emptyList()
                Bundle().apply {
                    putParcelableArrayList("variants_extra_key", ArrayList(variants))
                    putBoolean("is_offer_editable_extra_key", true)
                }
            }
        }
        // The start destination is overridden before setGraph, and the extras become that
        // destination's arguments.
        val startDestination = navController.navInflater.inflate(R.xml.voyager_nav_graph).apply {
            setStartDestination(fragmentId)
        }
        navController.setGraph(startDestination, extras)
        // Removing the extra means any later read of this intent finds no arguments.
        intent.removeExtra("voyager_arguments")
    }

    private fun trackExitAndNavigate() {
        // The saved state may be null if the view model has none.
        analytics.trackEvent(EventTracker.VoyagerEvent.VOYAGER_EXIT, viewModel?.savedState)
        navigator.openIntro(this, null, true)
    }

    private fun finishActivity() {
        finish()
    }

    fun showExitConfirmation(primaryButtonAction: () -> Unit) {
        // The custom dialog is shown only in edit mode with a non-null but empty
        // initialVariantsPrices; if that list is null, isEmpty() == true is false and the typed
        // VOYAGER dialog is shown.
        if (viewModel?.savedState?.isInEditMode == true && viewModel?.savedState?.initialVariantsPrices?.isEmpty() == true) {
            // The dialog cannot be cancelled, so one of its buttons must be pressed; the primary
            // one runs the action before dismissing.
            dialogHandler.showIfResumed(
                context = this,
                arguments = DialogArguments(
                    iconDrawableId = ButtonDrawables.ICON_INFO,
                    title = getString(StringResources.dialogTitle),
                    primaryButtonText = getString(StringResources.primaryButton),
                    secondaryButtonText = getString(StringResources.secondaryButton),
                    secondaryButtonAction = { dialog -> dialog.dismiss() },
                    primaryButtonAction = { dialog ->
                        primaryButtonAction.invoke()
                        dialog.dismiss()
                    },
                    isCancelable = false
                )
            )
        } else {
            dialogHandler.showTypedDialog(
                this,
                DialogType.VOYAGER,
                primaryButtonAction
            )
        }
    }

    fun showSnackbar(message: String, title: String?, durationMs: Int) {
        binding.voyagerCoordinatorLayout.showSnackbarText(message, title, durationMs)
    }
}
