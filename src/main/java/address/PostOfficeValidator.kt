/*
 * Checks a post office name and emits one ValidationResult from a cold flow. It uses the same
 * order as the city check: blank first, then more than 32 characters, then the two patterns.
 */
package address

import app.util5.ValidationPatterns
import app.validation3.ValidationResult
import errors.ErrorCode
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow
import resources.BuildingType.BUILDING
import resources.StringResources
import text.StringUtils
import text.Validator
import text.LocalizedText.MaxLength
import text.LocalizedText.UiTextRef

class PostOfficeValidator {
  private val firstRepository: Validator by lazy {
    Validator(ValidationPatterns.doublePunctuationRegex())
  }
  private val secondRepository: Validator by lazy {
    Validator(ValidationPatterns.latinAlnumTextRegex())
  }

  fun validatePostOffice(postOffice: String): Flow<ValidationResult> = flow {
    val result =
      if (StringUtils.isBlank(postOffice)) {
        ValidationResult.ValidationError(UiTextRef(ErrorCode.EMPTY))
      } else if (postOffice.length > 32) {
        // For example, a 40-character name stops here, before either lazy validator is built.
        ValidationResult.ValidationError(
            MaxLength(
              BUILDING,
              32,
            ),
          )
      } else if (secondRepository.isValid(postOffice) &&
        !firstRepository.isValid(
            postOffice,
          )
      ) {
        // This is reached only when the second pattern matches and the first does not. Because &&
        // short-circuits, the first validator is skipped whenever the second one rejects the text.
        ValidationResult.Valid
      } else {
        ValidationResult.ValidationError(
            UiTextRef(StringResources.POST_OFFICE_INVALID),
          )
      }
    emit(result)
  }
}
