package app.tabs

import android.content.Context

/**
 * Klasa odpowiedzialna za mapowanie [TabType] → tytuł zakładki.
 *
 * Zalety:
 * - rozdziela logikę UI (context) od modelu (TabType)
 * - centralizuje mapowanie zasobów tekstowych
 */
class TabTitleResolver(
    val tabType: TabType
) {

    /**
     * Zwraca tytuł zakładki w zależności od typu TabType
     *
     */
    fun getTitle(context: Context): String {
        // The `when` is an exhaustive expression over TabType. A new enum value will not compile
        // until it gets a title here.
        return when (tabType) {
            TabType.PRODUCTS -> context.getString(R.string.tab_products_car_articles)
            TabType.OFFERS -> context.getString(R.string.tab_offers_car_articles)
            TabType.DAMAGES -> context.getString(R.string.tab_historical_car_articles)
            TabType.FOR_YOU -> context.getString(R.string.tab_for_you_car_articles)
        }
    }
}
