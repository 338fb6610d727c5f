/*
 * Supplies fragments from Koin, asking the given scope or else the global container by class;
 * unregistered classes fall back to FragmentFactory's default creation.
 */
package app.fragment

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentFactory
import org.koin.core.component.KoinComponent
import org.koin.core.scope.Scope

class KoinFragmentFactory(private val scope: Scope? = null) :
    FragmentFactory(),
    KoinComponent {
    override fun instantiate(classLoader: ClassLoader, className: String): Fragment {
        // Throws if className cannot be loaded, before Koin is asked.
        val clazz = Class.forName(className)

        // Resolve from the given scope if any, otherwise from the global container.
        val fragment = if (scope != null) {
            scope.getOrNull<Fragment>(clazz.kotlin)
        } else {
            getKoin().getOrNull<Fragment>(clazz.kotlin)
        }
        return fragment ?: super.instantiate(classLoader, className)
    }
}
