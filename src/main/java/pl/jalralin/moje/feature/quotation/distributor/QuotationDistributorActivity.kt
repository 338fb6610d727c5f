/*
 * Shows a quotation screen in a toolbar activity: it reads parcelable arguments from the launching
 * intent, passes them to the view model's load, and draws each state the view model emits into a
 * Compose view. A null state shows shared placeholder content, any other state shows the
 * distributor view. Back navigation goes straight to the dashboard for the default process type,
 * and for other types shows a dialog first, whose callback opens the dashboard.
 */
package pl.jalralin.moje.feature.quotation.distributor

import android.os.Build
import android.os.Bundle
import android.os.Parcelable
import androidx.compose.runtime.Composable
import quotation.args.QuotationDistributorArguments
import dashboard.openDashboardWithFlags
import ui.dialog.DialogHelper
import app.ui.ext.launchRepeatOnStarted
import navigation.NavigationType
import offer.BuyOfferProcessType
import org.koin.android.ext.android.inject
import org.koin.androidx.viewmodel.ext.android.viewModel
import pl.jalralin.moje.feature.quotation.databinding.ActivityQuotationDistributorBinding
import pl.jalralin.moje.ui.standard.toolbar.PzuToolbar
import app.ui.compose.QuotationDistributorView
import app.ui.compose.QuotationDistributorViewModel
import app.ui.compose.Singletons
import resources.QuotationStrings
import theme.ThemeSurface
import app.toolbar.ToolbarActivity

internal class QuotationDistributorActivity : ToolbarActivity() {

    private val binding by lazy { inflateBinding() }

    private val viewModel: QuotationDistributorViewModel by viewModel()
    private val dialogManager: DialogHelper by inject()


    /**
     * Resolved lazily on first access; the !! throws if the intent is null or the extra is missing
     * or of another type. API 33+ uses the typed getter; older versions cast the untyped result
     * instead.
     */
    private val arguments: QuotationDistributorArguments by lazy {
        intent?.let {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                it.getParcelableExtra("quotation_distributor_arguments", QuotationDistributorArguments::class.java)
            } else {
                @Suppress("DEPRECATION")
                it.getParcelableExtra<Parcelable>("quotation_distributor_arguments") as? QuotationDistributorArguments
            }
        }!!
    }

    override val toolbar: PzuToolbar get() = binding.appBarLayout.toolbar

    override fun onBackClick() {
        handleFinishAction()
    }

    override fun onActionClick() {
    }

    /**
     * Any toolbar state change closes the activity, whatever the new state is.
     */
    override fun onToolbarStateChanged(state: NavigationType) {
        finish()
    }

    override fun onMenuClick() {
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(binding.root)

        setToolbarTitle(QuotationStrings.title)
        setToolbarState(NavigationType.BACK_TITLE)

        // Collection starts before load is called, with this activity passed as the owner.
        launchCollection()

        viewModel.load(
            arguments = arguments,
            owner = this,
        )

    }

    private suspend fun collectViewState() {
        viewModel.viewData.collect { state ->
            if (state == null) {
                setViewContent(Singletons.content)
            } else {
                setViewContent { QuotationDistributorView(state = state) }
            }
        }
    }

    private fun handleFinishAction() {
        // Only DEFAULT skips the dialog; every other process type must confirm before leaving.
        if (arguments.processType == BuyOfferProcessType.DEFAULT) {
            navigateToDashboard()
            return
        }

        dialogManager.showBuyOfferDialog(this, arguments.processType) { navigateToDashboard() }
    }

    private fun navigateToDashboard() {
        openDashboardWithFlags(navigator, this, true)
    }

    private fun inflateBinding() = ActivityQuotationDistributorBinding.inflate(layoutInflater)

    private fun launchCollection() {
        launchRepeatOnStarted { collectViewState() }
    }

    /**
     * Each call replaces the whole Compose content, always wrapped in the theme surface.
     */
    private fun setViewContent(content: @Composable () -> Unit) {
        binding.composeView.setContent {
            ThemeSurface {
                content()
            }
        }
    }
}
