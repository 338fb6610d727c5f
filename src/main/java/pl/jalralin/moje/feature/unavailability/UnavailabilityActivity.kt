/*
 * Hosts the unavailability flow by inflating its layout, reading UnavailabilityArguments from the
 * launching intent and exposing the toolbar and nested nav host to the base class. onCreate must
 * set the content view before getNavHost can find the container. If the arguments are missing, a
 * retry dialog is shown and the screen finishes once it is handled. Otherwise the maintenance
 * checker starts listening. Any toolbar state change closes the screen.
 */
package pl.jalralin.moje.feature.unavailability

import android.os.Build
import android.os.Bundle
import android.os.Parcelable
import androidx.navigation.fragment.NavHostFragment
import app.arguments.UnavailabilityArguments
import ui.dialog.DialogHelper
import remoteconfig.MaintenanceChecker
import app.navigation2.NestedNavFragment
import navigation.NavigationType
import org.koin.android.ext.android.inject
import pl.jalralin.moje.feature.unavailability.databinding.ActivityUnavailabilityBinding
import pl.jalralin.moje.ui.standard.toolbar.PzuToolbar
import unavailabilityresources.UnavailabilityIds

class UnavailabilityActivity : NestedNavFragment() {

    private val binding by lazy {
        ActivityUnavailabilityBinding.inflate(layoutInflater)
    }

    private val dependency by inject<MaintenanceChecker>()

    private val resultHandler by inject<DialogHelper>()

    private val arguments by lazy {
        // API 33 and up use the typed lookup. Older versions use the untyped call with a safe
        // cast, so an extra of another type gives null rather than an exception.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            intent.getParcelableExtra(
                "unavailability_arguments", UnavailabilityArguments::class.java
            )
        } else {
            @Suppress("DEPRECATION")
            intent.getParcelableExtra<Parcelable>("unavailability_arguments") as? UnavailabilityArguments
        }
    }

    override val toolbar: PzuToolbar
        get() = binding.appBar.toolbar

    override fun onBackClick() {}

    override fun onMenuClick() {}

    override fun onActionClick() {}

    override fun getNavHost(): NavHostFragment {
        // The cast expects the container to hold a NavHostFragment, which the fragment manager can
        // find only after setContentView in onCreate.
        return supportFragmentManager.findFragmentById(UnavailabilityIds.fragmentContainer) as NavHostFragment
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(binding.root)
        val argumentsNotEmpty = arguments
        // Without arguments the screen cannot be shown; close it once the dialog is handled.
        if (argumentsNotEmpty == null) {
            resultHandler.showRetryDialog(this) {
                finish()
            }
            // Returning here keeps the maintenance checker from starting when no arguments were
            // passed.
            return
        }
        dependency.startListening()
    }

    override fun onToolbarStateChanged(state: NavigationType) {
        // Every navigation type change closes the screen, whatever the new state is.
        finish()
    }
}
