package app.intent

import android.app.Activity

/** The property survey is the home insurance process. */
fun ActivityNavigator.openPropertySurvey(activity: Activity?) = openHome(activity)

/** A travel policy's details open in the travel insurance process. */
fun ActivityNavigator.openTravelPolicy(activity: Activity?) = openVoyager(activity)

/** Wojażer is the travel insurance process. */
fun ActivityNavigator.openWojazer(activity: Activity?) = openVoyager(activity)
