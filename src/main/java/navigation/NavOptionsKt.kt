/*
 * Holds one shared NavOptions value that applies the enter, exit and pop animation resources.
 */
package navigation

import androidx.navigation.NavOptions
import androidx.navigation.navOptions
import ui.R

val navOptions: NavOptions = navOptions {
    anim {
        enter = R.anim.nav_enter
        exit = R.anim.nav_exit
        popEnter = R.anim.nav_pop_enter
        popExit = R.anim.nav_pop_exit
    }
}
