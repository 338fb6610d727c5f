package routing

import androidx.annotation.IdRes
import androidx.fragment.app.Fragment
import androidx.navigation.fragment.findNavController

/** Opens a screen of the cookies graph from the current one. */
fun Fragment.startCookiesView(@IdRes destination: Int) = findNavController().navigate(destination)
