package app.navigation

/** Label of the health packets' info icon, which opens the packets' description. */
object HealthInfoLabels {
    val info = LabelFactory.createLabel("Zdrowie/Pakiety brak/Informacja")
}
