package app.links

import android.app.Activity
import app.intent.ActivityNavigator

/** The property survey is the home insurance process. */
fun ActivityNavigator.openPropertySurvey(activity: Activity?) = openHome(activity)

/** A travel policy's details open in the travel insurance process. */
fun ActivityNavigator.openTravelPolicy(activity: Activity?) = openVoyager(activity)
