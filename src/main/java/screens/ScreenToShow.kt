package screens

import androidx.annotation.XmlRes
import app.navigation2.NestedNavFragment

/** Sets the flow an activity's nav host shows: its graph, which opens at its start screen. */
object ScreenToShow {
    fun show(activity: NestedNavFragment, @XmlRes graphResId: Int) {
        activity.navController.setGraph(graphResId)
    }
}
