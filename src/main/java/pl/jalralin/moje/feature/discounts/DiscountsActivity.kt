/*
 * Hosts the discounts navigation screen. onCreate inflates the layout and sets the toolbar title
 * and back-with-title state, and getNavHost finds the nested nav host in the fragment container. A
 * back click reads the launch arguments, then either opens the dashboard directly or first shows a
 * buy-offer dialog whose primary button opens it.
 */
package pl.jalralin.moje.feature.discounts

import android.os.Build
import android.os.Bundle
import android.os.Parcelable
import androidx.navigation.fragment.NavHostFragment
import app.arguments.DiscountsArguments
import ui.dialog.DialogHelper
import app.navigation2.NestedNavFragment
import offer.BuyOfferProcessType
import org.koin.android.ext.android.inject
import pl.jalralin.moje.feature.discounts.databinding.ActivityDiscountsBinding
import pl.jalralin.moje.ui.standard.toolbar.PzuToolbar
import res.DiscountsStrings
import res.DiscountsViewIds
import navigation.NavigationType

class DiscountsActivity : NestedNavFragment() {

    /**
     * Created lazily on first access, so setContentView and the toolbar getter share one binding
     * instance.
     */
    private val binding by lazy { inflateBinding() }

    private val dialogHelper: DialogHelper by inject()

    /**
     * Parsed only when first read, which is the first back click, so a missing extra fails then
     * rather than in onCreate.
     */
    private val arguments: DiscountsArguments by lazy { parseArguments() }

    private fun inflateBinding() = ActivityDiscountsBinding.inflate(layoutInflater)

    /**
     * The !! throws when there is no intent, no extra under this key, or an extra of another type.
     */
    private fun parseArguments(): DiscountsArguments {
        // API 33 added the class-typed getParcelableExtra overload; older levels use the untyped
        // call with a safe cast, so a wrong type becomes null.
        return if (Build.VERSION.SDK_INT >= 33) {
            intent?.getParcelableExtra("discounts_arguments", DiscountsArguments::class.java)
        } else {
            intent?.getParcelableExtra<Parcelable>("discounts_arguments") as? DiscountsArguments
        }!!
    }

    private fun handleArguments() {
        // Only DEFAULT opens the dashboard at once; every other process type shows the dialog for
        // that type, and the dashboard opens only from its primary button.
        if (arguments.processType == BuyOfferProcessType.DEFAULT) {
            launchDiscountsFlow()
        } else {
            showPrimaryDialog(primaryButtonAction = { launchDiscountsFlow() })
        }
    }

    private fun launchDiscountsFlow() {
        navigator.openDashboard(this, false)
    }

    private fun showPrimaryDialog(primaryButtonAction: () -> Unit) {
        dialogHelper.showBuyOfferDialog(
            context = this,
            buyOfferProcessType = arguments.processType,
            primaryButtonAction = primaryButtonAction
        )
    }

    override val toolbar: PzuToolbar get() = binding.appBar.toolbar

    override fun onBackClick() {
        handleArguments()
    }

    override fun onActionClick() { }

    override fun onMenuClick() { }

    override fun onToolbarStateChanged(state: NavigationType) {
        dispatchOnBackPressed()
    }

    override fun getNavHost(): NavHostFragment {
        // The non-null cast throws if the container is empty or holds another fragment type.
        return supportFragmentManager.findFragmentById(DiscountsViewIds.fragmentContainer)
                as NavHostFragment
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The root is attached before the title and state are applied to the toolbar taken from
        // the same binding.
        setContentView(binding.root)
        setToolbarTitle(DiscountsStrings.title)
        setToolbarState(NavigationType.BACK_TITLE)
    }
}
