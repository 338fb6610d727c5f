package launcher

import android.app.Activity
import app.intent.ActivityNavigator

/** Back to the packets list: the dashboard, whose health tab holds the user's packets. */
fun ActivityNavigator.openPacketsList(activity: Activity?, clearTask: Boolean) = openDashboard(activity, clearTask)
