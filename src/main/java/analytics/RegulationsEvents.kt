/*
 * Returns a new ActionType with a fixed label for each tap on the statements screen; all three
 * labels share one prefix.
 */
package analytics

import app.analytics2.DashboardAction

/** The user's taps on the regulations (statements) screen. */
object RegulationsEvents {
    fun pdfOpened(): DashboardAction = DashboardAction.ActionType("Oświadczenia - otwórz dokument")
    fun acceptClick(): DashboardAction = DashboardAction.ActionType("Oświadczenia - akceptuję")
    fun secondaryActionClick(): DashboardAction = DashboardAction.ActionType("Oświadczenia - druga akcja")
}
