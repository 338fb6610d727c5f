/*
 * Holds the full-size or half-size choice that each DashboardCard must carry.
 */
package pl.jalralin.moje.models

enum class DashboardCardSize {
    FULL_SIZE,
    HALF_SIZE
}
