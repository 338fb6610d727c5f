package dashboard

import android.app.Activity
import app.intent.ActivityNavigator

/** Opens the dashboard; with clearTask the screens before it are closed. */
fun openDashboardWithFlags(navigator: ActivityNavigator, activity: Activity, clearTask: Boolean) =
    navigator.openDashboard(activity, clearTask)
