package ui.base

import androidx.annotation.IdRes
import androidx.annotation.LayoutRes
import app.arguments.CallbackArguments
import app.auto.owners.AutoStateViewModel
import app.intent.ActivityNavigator
import app.navigation2.NavLayoutFragment
import com.google.android.material.snackbar.BaseTransientBottomBar
import org.koin.android.ext.android.get
import org.koin.androidx.viewmodel.ext.android.activityViewModel
import pl.jalralin.moje.feature.auto.PzuAutoActivity
import pl.jalralin.moje.ui.compose.databinding.FragmentComposeViewBindingFactory

/**
 * This Abstract Fragment is base for the Auto module.
 */
abstract class BaseAutoFragment(@LayoutRes layout: Int = 0) : NavLayoutFragment(layout) {

    constructor(factory: FragmentComposeViewBindingFactory) : this(factory.layoutId)

    /**
     * View model shared with the parent activity
     */
    protected val sharedViewModel: AutoStateViewModel by activityViewModel()

    /**
     * Thread-safe navigator instance
     */
    protected val analytics: ActivityNavigator by lazy(LazyThreadSafetyMode.SYNCHRONIZED) {
        // Resolved from the Koin scope on first access only; later reads reuse that instance.
        get()
    }

    /**
     * Retrieves activity instance if it's child of PzuAutoActivity.
     */
    protected fun getPzuAutoActivity() = activity as? PzuAutoActivity

    /**
     * Leaves this screen first, then opens the callback flow with fixed SALES and MOTO arguments.
     */
    protected fun sendSalesMotoEvent() {
        popOrFinish()
        analytics.openCallback(
            activity = activity,
            arguments = CallbackArguments("SALES", "MOTO")
        )
    }

    /** Returns to a step's screen (an upload's origin), taking the screens above it off the back stack. */
    protected fun navigateTo(@IdRes stepId: Int) = popBackStack(stepId)

    /** Leaves this screen: back to the one before, or out of the flow when it is the first. */
    protected fun closeScreen() = popOrFinish()

    /**
     * Returns null and shows nothing when the host activity is not a PzuAutoActivity.
     */
    fun showSnackBar(message: String, title: String? = null, durationMs: Int = BaseTransientBottomBar.LENGTH_SHORT) = getPzuAutoActivity()?.showSnackbar(
        message = message,
        title = title,
        durationMs = durationMs
    )
}
