/*
 * Hosts the offer-loading screen by reading LoadOfferArguments from the launching intent. If the
 * arguments are missing, it shows a retry dialog that closes the screen. Otherwise it places
 * LoadOfferFragment in the container on a fresh creation. Each resume resets the toolbar to
 * back-with-title mode and sets its title, and back clicks go to the dashboard through the
 * navigator.
 */
package pl.jalralin.moje.feature.loadoffer

import android.os.Build
import android.os.Bundle
import android.os.Parcelable
import app.arguments.LoadOfferArguments
import ui.dialog.DialogHelper
import navigation.NavigationType
import org.koin.android.ext.android.inject
import pl.jalralin.moje.feature.loadoffer.databinding.ActivityLoadOfferBinding
import pl.jalralin.moje.ui.standard.toolbar.PzuToolbar
import resources.R
import app.toolbar.ToolbarActivity

internal class LoadOfferActivity : ToolbarActivity() {
    private val binding by lazy { ActivityLoadOfferBinding.inflate(layoutInflater) }
    private val resultLauncher: DialogHelper by inject()
    /**
     * Read once, on first access; it is null when the extra is absent or does not hold a
     * LoadOfferArguments.
     */
    private val arguments: LoadOfferArguments? by lazy { readArgumentsFromIntent() }
    override val toolbar: PzuToolbar get() = binding.appBarLayout.toolbar

    override fun onBackClick() = navigateBack()

    override fun onMenuClick() = Unit

    override fun onActionClick() = Unit

    override fun onToolbarStateChanged(state: NavigationType) {
        dispatchOnBackPressed()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(binding.root)

        if (arguments == null) {
            // Nothing to load without arguments: show the dialog and close when it is dismissed.
            resultLauncher.showRetryDialog(this) { finish() }
        } else if (savedInstanceState == null) {
            // Runs only on a fresh creation: after recreation the fragment manager restores the
            // existing fragment, and this guard keeps it instead of replacing it with a new one.
            supportFragmentManager.beginTransaction().replace(
                R.id.fragmentContainer,
                LoadOfferFragment.newInstance(arguments!!)
            ).commit()
        }
    }

    override fun onResume() {
        super.onResume()
        setToolbarState(NavigationType.BACK_TITLE)
        setToolbarTitle(getString(R.string.loadOfferTitle))
    }

    private fun navigateBack() {
        navigator.openDashboard(this, true)
    }

    private fun LoadOfferActivity.readArgumentsFromIntent() =
        when {
            // API 33 and later use the typed overload; older versions read an untyped Parcelable
            // and cast it safely, which gives null on a type mismatch.
            Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU -> intent.getParcelableExtra(
                "load_offer_arguments",
                LoadOfferArguments::class.java
            )
            else -> intent.getParcelableExtra<Parcelable>("load_offer_arguments") as? LoadOfferArguments
        }
}
