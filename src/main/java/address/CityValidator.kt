/*
 * Checks a city name and emits one ValidationResult from a cold flow. The blank and length checks
 * run before any pattern. The name passes only when the second validator's pattern accepts it and
 * the first validator's pattern does not.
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

class CityValidator {
  /**
   * This validator is built lazily, and because of the && short-circuit it is only reached after
   * the second validator has accepted the text.
   */
  private val firstRepository: Validator by lazy {
    Validator(ValidationPatterns.doublePunctuationRegex())
  }
  private val secondRepository: Validator by lazy {
    Validator(ValidationPatterns.latinAlnumTextRegex())
  }

  fun validateCity(city: String): Flow<ValidationResult> = flow {
    val result =
      if (StringUtils.isBlank(city)) {
        ValidationResult.ValidationError(
            UiTextRef(ErrorCode.EMPTY),
          )
      } else if (city.length > 32) {
        // Length is checked before content, so a 33-character name gets this error whatever its
        // characters are.
        ValidationResult.ValidationError(
            MaxLength(
              BUILDING,
              32,
            ),
          )
      } else if (secondRepository.isValid(city) &&
        !firstRepository.isValid(city)
      ) {
        ValidationResult.Valid
      } else {
        ValidationResult.ValidationError(
            UiTextRef(StringResources.CITY_INVALID),
          )
      }
    emit(result)
  }
}
