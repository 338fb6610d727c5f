/*
 * An app bar that inflates a layout holding a HomeToolbar and forwards state, title and tab access
 * to it. applyState hides the whole bar for MenuType.HIDDEN and otherwise shows it and passes the
 * state and lifecycle owner on to the toolbar.
 */
package pl.jalralin.moje.common.toolbar

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import androidx.lifecycle.LifecycleOwner
import com.google.android.material.appbar.AppBarLayout
import com.google.android.material.tabs.TabLayout
import ls.HomeAppBarLayoutBinding
import navigation.MenuType

class HomeAppBarLayout @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyle: Int = 0,
) : AppBarLayout(context, attrs, defStyle) {

    private val binding =
        HomeAppBarLayoutBinding.inflate(LayoutInflater.from(context), this, true)

    fun applyState(state: MenuType, viewLifecycleOwner: LifecycleOwner) {
        when (state) {
            // For HIDDEN the toolbar itself is not updated, so it keeps its previous state and no
            // new notification observation is started.
            MenuType.HIDDEN -> visibility = View.GONE
            else -> {
                visibility = View.VISIBLE
                binding.pzuToolbar.setState(state, viewLifecycleOwner)
            }
        }
    }

    fun getTabLayout(): TabLayout = binding.pzuToolbar.tabLayout

    fun getToolbar(): HomeToolbar = binding.pzuToolbar

    fun setToolbarTitle(title: String) {
        binding.pzuToolbar.setTitle(title)
    }

}
