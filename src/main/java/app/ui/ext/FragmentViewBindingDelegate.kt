package app.ui.ext

import android.view.View
import androidx.fragment.app.Fragment
import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleOwner
import androidx.viewbinding.ViewBinding
import kotlin.properties.ReadOnlyProperty
import kotlin.reflect.KProperty

/**
 * Binds the fragment's view on first read and forgets the binding when the view is destroyed, so
 * a fragment never holds a binding of a view it no longer shows.
 */
class FragmentViewBindingDelegate<T : ViewBinding>(
    private val fragment: Fragment,
    private val bind: (View) -> T
) : ReadOnlyProperty<Fragment, T> {

    /** Binds through the binding class's static `bind(View)`. */
    @Suppress("UNCHECKED_CAST")
    constructor(bindingClass: Class<T>, fragment: Fragment) : this(fragment, { view ->
        bindingClass.getMethod("bind", View::class.java).invoke(null, view) as T
    })

    private var binding: T? = null

    init {
        fragment.lifecycle.addObserver(object : DefaultLifecycleObserver {
            override fun onCreate(owner: LifecycleOwner) {
                fragment.viewLifecycleOwnerLiveData.observe(fragment) { viewOwner ->
                    viewOwner?.lifecycle?.addObserver(object : DefaultLifecycleObserver {
                        override fun onDestroy(owner: LifecycleOwner) {
                            binding = null
                        }
                    })
                }
            }
        })
    }

    override fun getValue(thisRef: Fragment, property: KProperty<*>): T {
        binding?.let { return it }
        val view = thisRef.requireView()
        val state = thisRef.viewLifecycleOwner.lifecycle.currentState
        check(state.isAtLeast(Lifecycle.State.INITIALIZED)) { "The view of ${thisRef::class.java.simpleName} is destroyed" }
        return bind(view).also { binding = it }
    }
}
