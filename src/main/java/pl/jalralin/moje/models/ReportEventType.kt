/*
 * Reportable events: viewing the claim list or one claim's details.
 */
package pl.jalralin.moje.models

enum class ReportEventType {
    CLAIM_LIST_VIEW,
    CLAIM_DETAILS_VIEW,
}
