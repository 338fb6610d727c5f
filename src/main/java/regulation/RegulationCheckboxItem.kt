/*
 * Holds the texts and flags of one declaration checkbox row in a list, together with the diff
 * checks the list uses to match and compare rows.
 */
package regulation

import list.ListItem

/**
 * isChecked is the only var: the view holder writes the user's tick into it, so the state survives
 * rebinding.
 */
data class RegulationCheckboxListItem(
        val declarationText: String?,
        val isDownloadIconVisible: Boolean = false,
        val additionalInfoText: String?,
        val declarationTextUnfolded: String?,
        val isObligatory: Boolean = false,
        var isChecked: Boolean = false
) : ListItem {
    /**
     * Matches by type only, so any two RegulationCheckboxListItem instances count as the same row
     * whatever their texts.
     */
    override fun areItemsTheSame(newItem: ListItem): Boolean {
        return newItem is RegulationCheckboxListItem
    }

    // The checked state is not part of the content comparison
    override fun areContentsTheSame(newItem: ListItem): Boolean {
        return newItem is RegulationCheckboxListItem &&
                declarationText == newItem.declarationText &&
                isDownloadIconVisible == newItem.isDownloadIconVisible &&
                additionalInfoText == newItem.additionalInfoText &&
                declarationTextUnfolded == newItem.declarationTextUnfolded &&
                isObligatory == newItem.isObligatory
    }
}
