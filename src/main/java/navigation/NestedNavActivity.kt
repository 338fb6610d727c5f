package navigation

import app.navigation2.NestedNavFragment

/** The paywall's name for the toolbar activity that hosts a nested navigation graph. */
typealias NestedNavActivity = NestedNavFragment
