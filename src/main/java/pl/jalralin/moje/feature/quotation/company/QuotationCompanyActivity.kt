/*
 * Hosts the quotation company screen in a view-binding layout whose ComposeView is refilled on
 * each view-data emission. onCreate sets up the toolbar, starts collecting viewModel.viewData and
 * then asks the view model to load data for the arguments from the launching intent. A null
 * emission shows a progress view, and any other value shows QuotationCompanyView. Back goes
 * straight to the dashboard for DEFAULT process types and through a buy-offer dialog otherwise.
 */
package pl.jalralin.moje.feature.quotation.company

import android.content.Intent
import android.os.Build
import android.os.Bundle
import android.os.Parcelable
import androidx.compose.runtime.Composable
import org.koin.android.ext.android.inject
import org.koin.androidx.viewmodel.ext.android.viewModel
import pl.jalralin.moje.app.res.item.QuotationCompanyTitle
import app.toolbar.ToolbarActivity
import app.ui.ext.launchRepeatOnStarted
import pl.jalralin.moje.feature.quotation.databinding.ActivityQuotationCompanyBinding
import ui.dialog.DialogHelper
import pl.jalralin.moje.ui.standard.toolbar.PzuToolbar
import theme.ThemeSurface
import quotation.args.QuotationCompanyArguments as Arguments
import navigation.NavigationType
import quotation.company.QuotationCompanyViewModel
import quotation.company.QuotationCompanyView
import offer.BuyOfferProcessType

class QuotationCompanyActivity : ToolbarActivity() {
    private val binding by lazy { inflateBinding() }
    /**
     * Resolved once, on first use in onCreate's load call.
     */
    private val arguments by lazy { loadArguments() }
    private val viewModel by viewModel<QuotationCompanyViewModel>()
    private val dialogs by inject<DialogHelper>()

    override val toolbar: PzuToolbar
        get() = binding.appBarLayout.toolbar

    override fun onBackClick() = handleNavigation()

    override fun onActionClick() { }

    /**
     * Every toolbar state change closes the screen, whatever the state value.
     */
    override fun onToolbarStateChanged(state: NavigationType) = finish()

    override fun onMenuClick() { }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(binding.root)
        setToolbarTitle(QuotationCompanyTitle)
        setToolbarState(NavigationType.BACK_TITLE)
        launchCollection()
        viewModel.loadQuotationCompanyViewData(arguments)
    }

    private fun inflateBinding() = ActivityQuotationCompanyBinding.inflate(layoutInflater)

    private fun loadArguments(): Arguments {
        val intent: Intent? = intent
        val arguments = intent?.let {
            // The typed getParcelableExtra exists from API 33; older versions use the untyped call
            // plus a safe cast, which turns a wrongly typed extra into null.
            if (Build.VERSION.SDK_INT >= 33) {
                it.getParcelableExtra("quotation_company_arguments", Arguments::class.java)
            } else {
                it.getParcelableExtra<Parcelable>("quotation_company_arguments") as? Arguments
            }
        }
        // The launching intent must carry QuotationCompanyArguments under this key, or this throws
        // NullPointerException.
        return arguments!!
    }

    private suspend fun collectViewState(): Unit = viewModel.viewData.collect { viewData ->
        when (viewData) {
            // Null means no data yet, so a progress view fills the screen.
            null -> setViewContent(ProgressViewComposable)

            else -> setViewContent {
                QuotationCompanyView(viewData = viewData)
            }
        }
    }

    private fun handleNavigation() = when (arguments.processType) {
        BuyOfferProcessType.DEFAULT -> navigateToDashboard()

        else -> dialogs.showBuyOfferDialog(this, arguments.processType, ::navigateToDashboard)
    }

    private fun navigateToDashboard() = navigator.openDashboard(this, true)

    private fun launchCollection() = launchRepeatOnStarted { collectViewState() }

    private fun setViewContent(content: @Composable () -> Unit) {
        // Each call replaces the whole composition, so only the latest emission is shown.
        binding.composeView.setContent {
            ThemeSurface {
                content()
            }
        }
    }
}
