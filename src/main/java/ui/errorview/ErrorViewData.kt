/*
 * Holds the optional title, description and button texts for an error view. The title defaults to
 * null, and the description and button default to string resources.
 */
package ui.errorview

import resources.StringResources
import text.LocalizedText

data class ErrorViewData(
    val titleText: LocalizedText? = null,
    val descriptionText: LocalizedText? = LocalizedText.Resource(StringResources.errorDescription),
    val buttonText: LocalizedText? = LocalizedText.Resource(StringResources.errorButton),
) {
    /**
     * Prints all three fields, each of which may be null.
     */
    override fun toString(): String =
        "PzuErrorViewData(titleText=$titleText, descriptionText=$descriptionText, buttonText=$buttonText)"
}
