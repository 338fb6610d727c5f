/*
 * Lists the dashboard card kinds; each value keys the icon, description and title mappings.
 */
package pl.jalralin.moje.models

enum class DashboardCardTag {
    PRODUCTS,
    DAMAGES,
    BUY_ONLINE,
    DISCOUNTS,
    OFFERS,
}
