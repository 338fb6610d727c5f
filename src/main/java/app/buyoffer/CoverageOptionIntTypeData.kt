/*
 * Holds state, optional unit label and text value for an int-type option.
 */
package app.buyoffer

data class CoverageOptionIntTypeData(
    val isEnabled: Boolean,
    val isRequired: Boolean,
    val isChecked: Boolean,
    val unitFormatted: String?,
    val value: String
)
