/*
 * Statuses a product can report; Product passes them unchanged into life, wealth, health and
 * finance items.
 */
package pl.jalralin.moje.models

enum class ProductStatus {
    ACTIVE, SUSPENDED, FIRST_PAYMENT_UPCOMING, NEXT_PAYMENT_UPCOMING, PAYMENT_OVERDUE,
    PLANNED, NOT_ACTIVE,
    ACTIVE_WITH_DETAILS, ACTIVE_WITHOUT_DETAILS,
    ACTIVE_NOT_PAIRED
}
