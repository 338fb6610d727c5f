/*
 * Gives the left or right placement for a dashboard card, which is optional on DashboardCard.
 */
package pl.jalralin.moje.models

enum class DashboardCardPosition {
    LEFT,
    RIGHT
}
