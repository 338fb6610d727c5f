package toolbar

import navigation.BackPressHandler

/** A dashboard screen that handles the toolbar's and the system's back itself. */
typealias ToolbarHost = BackPressHandler

/** The callback and auto screens' name for the toolbar's state. */
typealias ToolbarState = navigation.NavigationType
