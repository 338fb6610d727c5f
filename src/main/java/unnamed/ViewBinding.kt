package unnamed

import androidx.fragment.app.Fragment
import androidx.viewbinding.ViewBinding
import app.ui.ext.FragmentViewBindingDelegate

/** `private val binding by viewBinding { XBinding.bind(requireView()) }`: bound once per view. */
fun <T : ViewBinding> Fragment.viewBinding(factory: () -> T): FragmentViewBindingDelegate<T> =
    FragmentViewBindingDelegate(this) { factory() }
