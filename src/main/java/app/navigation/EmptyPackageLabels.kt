package app.navigation

/** Labels of the buttons of the health packages' empty state. */
object EmptyPackageLabels {
    val activatePackage = LabelFactory.createLabel("Zdrowie/Pakiety brak/Aktywuj pakiet")
    val buyPackage = LabelFactory.createLabel("Zdrowie/Pakiety brak/Kup pakiet")
}
