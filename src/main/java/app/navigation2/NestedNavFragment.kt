/*
 * Base activity that exposes the NavController of a NavHostFragment supplied by the subclass. It
 * forwards activity results to the fragment hosted there.
 */
package app.navigation2

import android.content.Intent
import androidx.fragment.app.Fragment
import androidx.navigation.NavController
import androidx.navigation.fragment.NavHostFragment
import app.toolbar.ToolbarActivity
import app.ui2.BaseFragment

abstract class NestedNavFragment : ToolbarActivity() {
    val navController: NavController
        get() = getNavHost().navController

    abstract fun getNavHost(): NavHostFragment

    // First BaseFragment hosted by the nav host, if any
    fun findNavChild(): Fragment? {
        // Only the first BaseFragment child receives results. Null means no such child exists, so
        // the result is not forwarded.
        return getNavHost().childFragmentManager.fragments.firstOrNull { it is BaseFragment }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        findNavChild()?.onActivityResult(requestCode, resultCode, data)
    }
}
