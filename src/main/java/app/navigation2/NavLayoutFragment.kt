package app.navigation2

import androidx.navigation.NavController
import androidx.navigation.NavDirections
import androidx.navigation.NavOptions
import android.os.Bundle
import androidx.annotation.IdRes
import androidx.annotation.LayoutRes
import app.toolbar.ToolbarFragment
import navigation.navOptions as defaultNavOptions

open class NavLayoutFragment(
    @LayoutRes contentLayoutId: Int = 0,
    private val navOptions: NavOptions = defaultNavOptions
) : ToolbarFragment(contentLayoutId) {

    /**
     * Null when the hosting activity is not a NestedNavFragment, which makes every navigation call
     * below do nothing.
     */
    private val navActivity: NestedNavFragment?
        get() = activity as? NestedNavFragment

    protected val navController: NavController?
        get() = navActivity?.navController

    // Navigates only when the id is a destination of the current graph or an action of the current destination
    protected fun navigate(@IdRes resourceId: Int, args: Bundle? = null) {
        if (navController?.graph?.findNode(resourceId) != null || navController?.currentDestination?.getAction(resourceId) != null) {
            navController?.navigate(resourceId, args, navOptions)
        }
    }

    protected fun navigateDirections(directions: NavDirections) {
        // An action missing from the current destination is ignored rather than passed to the
        // controller (an action is no node of the graph, so it is looked up where it starts).
        if (navController?.currentDestination?.getAction(directions.actionId) != null) {
            navController?.navigate(directions, navOptions)
        }
    }

    // Finishes the activity when there is nothing left to pop
    protected fun popOrFinish() {
        // False means nothing was popped; a null controller yields null, so the activity is not
        // finished then.
        if (navController?.popBackStack() == false) {
            navActivity?.finish()
        }
    }

    protected fun navigateBack() {
        navController?.popBackStack()
    }

    protected fun popBackStack(@IdRes resourceId: Int, inclusive: Boolean = false) {
        navController?.popBackStack(resourceId, inclusive)
    }
}
