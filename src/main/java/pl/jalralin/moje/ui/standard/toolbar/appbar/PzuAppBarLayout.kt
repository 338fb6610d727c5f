/*
 * An app bar that inflates its own toolbar layout and forwards title and navigation-state changes
 * to that toolbar. It also shows or hides the whole bar depending on the state. The toolbar and
 * tab layout are read from the binding on each access, never cached.
 */
package pl.jalralin.moje.ui.standard.toolbar.appbar

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import com.google.android.material.appbar.AppBarLayout
import com.google.android.material.tabs.TabLayout
import navigation.NavigationType
import pl.jalralin.moje.ui.standard.databinding.ComponentAppBarLayoutBinding
import pl.jalralin.moje.ui.standard.toolbar.PzuToolbar

class PzuAppBarLayout @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyle: Int = 0) : AppBarLayout(context, attrs, defStyle) {

    val toolbar: PzuToolbar
        get() = binding.pzuToolbar

    val tabLayout: TabLayout
        get() = binding.pzuToolbar.getTabLayout()

    /**
     * Inflated with attachToRoot true, so the layout's views become children of this bar as soon
     * as it is constructed.
     */
    private val binding = ComponentAppBarLayoutBinding.inflate(LayoutInflater.from(context), this, true)

    fun setToolbarTitle(title: String) {
        binding.pzuToolbar.setTitle(title)
    }

    fun setupToolbar(state: NavigationType) {
        // Only HIDDEN collapses the bar with GONE, so it takes no space. The state still reaches
        // the toolbar even then.
        visibility = if (state != NavigationType.HIDDEN) View.VISIBLE else View.GONE
        binding.pzuToolbar.setState(state)
    }
}
