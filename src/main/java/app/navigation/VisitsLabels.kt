/*
 * Builds each label once, when the object is first used, through LabelFactory.
 */
package app.navigation

/** Labels of the health visits' buttons. */
object VisitsLabels {
    val consultationAppointment = LabelFactory.createLabel("Zdrowie/Wizyty/Umów konsultację")
    val consultationBuy = LabelFactory.createLabel("Zdrowie/Wizyty/Kup konsultację")
    val symptomChecker = LabelFactory.createLabel("Zdrowie/Wizyty/Sprawdź objawy")
}
