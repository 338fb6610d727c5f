/*
 * Wraps an address suggestion source and a set of field validators for address forms. The four
 * search methods each pass a suggestion kind string plus the caller's arguments to getSuggestions,
 * and move the upstream work onto the IO dispatcher. The validate methods are pure checks that
 * return Valid or a ValidationError with a localized message. They test blankness, a length cap
 * and then lazily built regular expressions from ValidationPatterns in a fixed order, so the first
 * failing check decides the message.
 */
package address2

import app.api.AddressSuggestionApi
import errors.ErrorCode
import resources.StringResources
import text.LocalizedText
import app.util5.ValidationPatterns
import app.validation3.ValidationResult
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.flowOn

class AddressInteractor(
    addressRepository: AddressSuggestionApi
) {

    private val repository = addressRepository

    companion object {
        private fun buildPostcodePattern() = ValidationPatterns.polishTokenRegex()

        private fun buildNamePattern() = ValidationPatterns.latinAlnumTextRegex()

        private fun buildExcludedPattern() = ValidationPatterns.doublePunctuationRegex()

        private fun buildAddressPattern() = ValidationPatterns.latinWordsRegex()

        private fun buildPostcodePattern2() = ValidationPatterns.postalCodeRegex()
    }

    /**
     * Each pattern is built on first use and then reused by this instance; Regex.matches below
     * tests the whole string, so a partial match does not count.
     */
    private val excludedPattern by lazy { buildExcludedPattern() }
    /**
     * shortNamePattern is backed by buildPostcodePattern and is shared by validateShortText and
     * validateBuildingNumber.
     */
    private val shortNamePattern by lazy { buildPostcodePattern() }
    private val namePattern by lazy { buildNamePattern() }
    private val addressPattern by lazy { buildAddressPattern() }
    private val postcodePattern by lazy { buildPostcodePattern2() }

    /**
     * flowOn(Dispatchers.IO) changes only the context of the suggestion flow upstream of it, while
     * collectors keep their own dispatcher.
     */
    fun searchByCity(name: String?, postCode: String?) =
        repository.getSuggestions("city", name, postCode)
            .flowOn(Dispatchers.IO)

    fun searchByPostcode(input: String) =
        repository.getSuggestions("postcode", input)
            .flowOn(Dispatchers.IO)


    fun searchByPostOffice(name: String?, postCode: String?) =
        repository.getSuggestions("post-office", name, postCode)
            .flowOn(Dispatchers.IO)

    fun searchByStreet(name: String?, postCode: String?, street: String?) =
        repository.getSuggestions("street", name, postCode, street)
            .flowOn(Dispatchers.IO)

    /**
     * Blankness is checked before length, so twenty spaces give REQUIRED rather than TOO_LONG, and
     * a 16-character value fails on length before the pattern is tried.
     */
    fun validateShortText(text: String): ValidationResult = when {
        text.isBlank() -> ValidationResult.ValidationError(error = LocalizedText.UiTextRef(ErrorCode.REQUIRED)
        )

        text.length > 15 -> ValidationResult.ValidationError(error = LocalizedText.WithArg(ErrorCode.TOO_LONG, 15)
        )

        !shortNamePattern.matches(text) -> ValidationResult.ValidationError(error = LocalizedText.UiTextRef(StringResources.SHORT_NAME_INVALID)
        )

        else -> ValidationResult.Valid
    }

    fun validateStreet(text: String): ValidationResult = when {
        text.isBlank() -> ValidationResult.ValidationError(error = LocalizedText.UiTextRef(ErrorCode.REQUIRED)
        )

        text.length > 32 -> ValidationResult.ValidationError(error = LocalizedText.WithArg(ErrorCode.TOO_LONG, 32)
        )

        // Accepts only when the whole text fits namePattern and does not wholly fit
        // excludedPattern; every other non-blank text of up to 32 characters gets STREET_INVALID.
        namePattern.matches(text) && !excludedPattern.matches(text) -> ValidationResult.Valid

        else -> ValidationResult.ValidationError(error = LocalizedText.UiTextRef(StringResources.STREET_INVALID)
        )
    }

    /**
     * Unlike the other checks, a blank building number is accepted, but length comes first:
     * sixteen spaces give TOO_LONG while an empty string is Valid.
     */
    fun validateBuildingNumber(text: String): ValidationResult = when {
        text.length > 15 -> ValidationResult.ValidationError(error = LocalizedText.WithArg(ErrorCode.TOO_LONG, 15)
        )

        (text.isBlank() || shortNamePattern.matches(text)).not() -> ValidationResult.ValidationError(error = LocalizedText.UiTextRef(StringResources.BUILDING_NUMBER_INVALID)
        )

        else -> ValidationResult.Valid
    }

    fun validateName(text: String): ValidationResult = when {
        text.isBlank() -> ValidationResult.ValidationError(error = LocalizedText.UiTextRef(ErrorCode.REQUIRED)
        )

        text.length > 32 -> ValidationResult.ValidationError(error = LocalizedText.WithArg(ErrorCode.TOO_LONG, 32)
        )

        namePattern.matches(text) && !excludedPattern.matches(text) -> ValidationResult.Valid

        else -> ValidationResult.ValidationError(error = LocalizedText.UiTextRef(StringResources.NAME_INVALID)
        )
    }

    /**
     * Only presence and the pattern are checked here, with no separate length cap.
     */
    fun validatePostcode(text: String): ValidationResult = when {
        text.isBlank() -> ValidationResult.ValidationError(error = LocalizedText.UiTextRef(ErrorCode.REQUIRED)
        )

        !postcodePattern.matches(text) -> ValidationResult.ValidationError(error = LocalizedText.UiTextRef(ErrorCode.INVALID_POSTCODE)
        )

        else -> ValidationResult.Valid
    }

    /**
     * The address line is optional: a length over 90 fails first, then a blank value, or one that
     * fits addressPattern without wholly fitting excludedPattern, is Valid.
     */
    fun validateAddressLine(text: String): ValidationResult = when {
        text.length > 90 -> ValidationResult.ValidationError(error = LocalizedText.WithArg(ErrorCode.TOO_LONG, 90)
        )

        text.isBlank() || (addressPattern.matches(text) && !excludedPattern.matches(text)) -> ValidationResult.Valid
        else -> ValidationResult.ValidationError(error = LocalizedText.UiTextRef(StringResources.ADDRESS_LINE_INVALID))
    }
}
