/*
 * Holds the editable state of one card row: a checked flag, card number, pesel, birth dates,
 * per-field error texts and two visibility flags. For list diffing, identity is decided by type
 * alone and contents by every field. hasNoErrors reports whether a checked row carries no error
 * text.
 */
package voyager.list

import java.time.LocalDate

import list.ListItem

/**
 * Blank error text counts as no error, so a checked row whose peselErrorText is " " still passes
 * hasNoErrors.
 */
data class VoyagerPzuCardListItem(
    var isChecked: Boolean = false,
    var cardNumber: String? = null,
    var pesel: String? = null,
    val birthDateList: List<LocalDate> = emptyList(),
    var pzuCardErrorText: String? = null,
    var peselErrorText: String? = null,
    val isInfoIconVisible: Boolean = false,
    val isCheckDiscountVisible: Boolean = false
) : ListItem {
    /**
     * Any two rows of this type count as the same item, so editing a field shows as a content
     * change of one row rather than a replaced row.
     */
    override fun areItemsTheSame(newItem: ListItem): Boolean = newItem is VoyagerPzuCardListItem

    /**
     * Every displayed field is compared, so a change to any one of them reports different contents.
     */
    override fun areContentsTheSame(newItem: ListItem): Boolean =
        newItem is VoyagerPzuCardListItem &&
                isChecked == newItem.isChecked &&
                cardNumber == newItem.cardNumber &&
                pzuCardErrorText == newItem.pzuCardErrorText &&
                peselErrorText == newItem.peselErrorText &&
                isInfoIconVisible == newItem.isInfoIconVisible &&
                isCheckDiscountVisible == newItem.isCheckDiscountVisible &&
                pesel == newItem.pesel &&
                birthDateList == newItem.birthDateList

    // An unchecked card is always treated as valid.
    fun hasNoErrors(): Boolean = !isChecked ||
            (pzuCardErrorText.isNullOrBlank() && peselErrorText.isNullOrBlank())

}
