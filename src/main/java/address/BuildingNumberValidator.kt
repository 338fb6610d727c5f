/*
 * Checks a building number and emits one ValidationResult from a cold flow, so the check runs
 * again on every collection. The order is fixed: blank input gives an empty error, more than 15
 * characters gives a max-length error, and only then is the text matched against the Validator.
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

class BuildingNumberValidator {
  /**
   * The Validator is built on first use, so blank or over-long input never creates it.
   */
  private val repository: Validator by lazy {
    Validator(ValidationPatterns.polishTokenRegex())
  }

  fun validateBuildingNumber(buildingNumber: String): Flow<ValidationResult> = flow {
    val result =
      if (StringUtils.isBlank(buildingNumber)) {
        ValidationResult.ValidationError(
            UiTextRef(ErrorCode.EMPTY),
          )
      } else if (buildingNumber.length > 15) {
        ValidationResult.ValidationError(
            MaxLength(
              BUILDING,
              15,
            ),
          )
      } else if (repository.isValid(buildingNumber)) {
        ValidationResult.Valid
      } else {
        ValidationResult.ValidationError(
            UiTextRef(StringResources.BUILDING_NUMBER_INVALID),
          )
      }
    emit(result)
  }
}
