package app.navigation

/** Labels of the buttons of the health visits' empty state. */
object EmptyVisitsLabels {
    val consultationBuy = LabelFactory.createLabel("Zdrowie/Wizyty brak/Kup konsultację")
    val symptomChecker = LabelFactory.createLabel("Zdrowie/Wizyty brak/Sprawdź objawy")
}
