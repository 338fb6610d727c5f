package visit

import androidx.lifecycle.ViewModel

/**
 * The visit booking flow's state, shared by its screens through the activity (DashboardActivity
 * opens the flow with a new one).
 */
class VisitViewModel : ViewModel() {

    var visitState = VisitState()
        private set

    fun reset() {
        visitState = VisitState()
    }
}
