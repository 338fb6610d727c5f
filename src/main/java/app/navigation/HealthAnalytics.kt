package app.navigation

/** Labels of the health tab's tabs, logged when a tab is selected. */
object HealthAnalytics {
    fun visits() = LabelFactory.createLabel("Zdrowie/Wizyty")
    fun packets() = LabelFactory.createLabel("Zdrowie/Pakiety")
    fun documents() = LabelFactory.createLabel("Zdrowie/Dokumenty")
    fun declarations() = LabelFactory.createLabel("Zdrowie/Rozliczenia")
}
