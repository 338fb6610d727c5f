/*
 * Holds one coverage option for display, with optional data blocks;
 * VariantEditCoverageOptionData.fromOptionViewItem copies its current selections.
 */
package app.buyoffer

import coverage.CoverageType
import text.LocalizedText

data class CoverageOption(
        val id: String,
        val type: CoverageType,
        val name: String,
        val tooltipDialog: Pair<LocalizedText, LocalizedText>?,
        val logicalData: LogicalOption?,
        val selectData: CoverageOptionSelectData?,
        val selectIntData: CoverageOptionSelectData?,
        val intTypeData: CoverageOptionIntTypeData?
) {
    /**
     * True only when tooltipDialog holds a pair of localized texts.
     */
    val hasTooltipDialog: Boolean
        get() = tooltipDialog != null
}
