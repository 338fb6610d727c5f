package app.navigation

/** Labels of a health visit row's buttons. */
object HealthVisitLabels {
    val cancel = LabelFactory.createLabel("Zdrowie/Wizyty/Odwołaj wizytę")
    val addToCalendar = LabelFactory.createLabel("Zdrowie/Wizyty/Dodaj do kalendarza")
    val details = LabelFactory.createLabel("Zdrowie/Wizyty/Szczegóły")
}
