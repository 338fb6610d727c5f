/*
 * Names the process an event belongs to; only claims exist.
 */
package pl.jalralin.moje.models

enum class ReportEventProcessCode {
    CLAIMS_PROCESS,
}
