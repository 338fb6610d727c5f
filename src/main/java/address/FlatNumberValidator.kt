/*
 * Checks a flat number and emits one ValidationResult from a cold flow. The required flag decides
 * whether blank input is an error or is accepted without a pattern check.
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

class FlatNumberValidator {
  private val repository: Validator by lazy {
    Validator(ValidationPatterns.polishTokenRegex())
  }

  fun validateFlatNumber(flatNumber: String, required: Boolean): Flow<ValidationResult> = flow {
    val result =
      if (required && StringUtils.isBlank(flatNumber)) {
        ValidationResult.ValidationError(
          UiTextRef(ErrorCode.EMPTY),
        )
      } else if (flatNumber.length > 15) {
        // This check runs before the optional-blank case, so sixteen spaces with required false
        // still give a max-length error.
        ValidationResult.ValidationError(
          MaxLength(BUILDING, 15),
        )
      } else if (!required && StringUtils.isBlank(flatNumber)) {
        // For example, required false with an empty string ends here and is never matched against
        // the pattern.
        ValidationResult.Valid
      } else if (!repository.isValid(flatNumber)) {
        ValidationResult.ValidationError(
          UiTextRef(StringResources.FLAT_NUMBER_INVALID),
        )
      } else {
        ValidationResult.Valid
      }
    emit(result)
  }
}
