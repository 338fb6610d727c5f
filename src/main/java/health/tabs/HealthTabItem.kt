package health.tabs

import android.content.Context

internal data class HealthTabItem(val tabType: ReportCategory) {
    /**
     * This when is an expression, so it must cover every ReportCategory and a new category needs a
     * label here.
     */
    fun getLabel(context: Context) = when (tabType) {
        ReportCategory.VISITS -> context.getString(R.string.health_survey)
        ReportCategory.PACKETS -> context.getString(R.string.health_packet)
        ReportCategory.DECLARATIONS -> context.getString(R.string.health_declaration)
        ReportCategory.DOCUMENTS -> context.getString(R.string.health_document)
    }
}
