package app.util3

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager

// Returns the first fragment that is not Beagle's debug overlay.
fun FragmentManager.findBeagleOverlay(): Fragment? {
    // The match is on the class name string, so the Beagle classes need not be on the classpath.
    return fragments.firstOrNull { fragment ->
        fragment::class.java.name != "com.pandulapeter.beagle.core.OverlayFragment"
    }
}
