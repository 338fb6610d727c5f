package health.tabs

import android.content.Context

internal data class HealthTabItem(val tabType: HealthTabType) {
    /**
     * This when is an expression, so it must cover every HealthTabType and a new category needs a
     * label here.
     */
    fun getLabel(context: Context) = when (tabType) {
        HealthTabType.VISITS -> context.getString(R.string.health_survey)
        HealthTabType.PACKETS -> context.getString(R.string.health_packet)
        HealthTabType.DECLARATIONS -> context.getString(R.string.health_declaration)
        HealthTabType.DOCUMENTS -> context.getString(R.string.health_document)
    }
}
