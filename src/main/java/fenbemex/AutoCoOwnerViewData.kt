package fenbemex

import pl.jalralin.moje.feature.auto.state.AutoCoOwnerData
import text.LocalizedText

/**
 * Form state for one co-owner, where each validation field holds its input's error text and null
 * means no error. regonValidation counts toward submission only when ofpdg is true, and a null
 * ofpdg counts as unset.
 */
data class AutoCoOwnerViewData(
    val coOwnerData: AutoCoOwnerData = AutoCoOwnerData(),
    val headerIndex: Int? = null,
    val firstNameValidation: LocalizedText? = null,
    val lastNameValidation: LocalizedText? = null,
    val peselValidation: LocalizedText? = null,
    val regonValidation: LocalizedText? = null,
    val postCodeValidation: LocalizedText? = null,
) {
    /** True when no field has a validation error and all required fields are filled; REGON is required only when ofpdg is set. */
    fun isSubmittable() = peselValidation == null &&
        postCodeValidation == null &&
        firstNameValidation == null &&
        lastNameValidation == null &&
        coOwnerData.firstName?.value?.isNotBlank() == true &&
        coOwnerData.lastName?.value?.isNotBlank() == true &&
        coOwnerData.pesel?.value?.isNotBlank() == true &&
        coOwnerData.postalCode?.value?.isNotBlank() == true &&
        (
            (coOwnerData.ofpdg == true && coOwnerData.regon?.value?.isNotBlank() == true && regonValidation == null) ||
                (coOwnerData.ofpdg != true)
            )
}
