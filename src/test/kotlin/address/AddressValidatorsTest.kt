/*
 * Checks the address form's validators through one helper that reduces each validation flow to a
 * value an assertion can compare. That value is null when the input is valid, a resource id for a
 * named message, a (resId, limit) pair for a length error, and otherwise the error itself. Each
 * test pairs passing examples with one failing input per rule.
 */
package address

import app.validation3.ValidationResult
import errors.ErrorCode
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.single
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Test
import resources.BuildingType
import resources.StringResources
import text.LocalizedText

/** The rules of the address form's fields. */
class AddressValidatorsTest {

    /**
     * single() needs the flow to emit exactly one result, so a validator that emits none or
     * several fails the test here rather than at the assertion.
     */
    private fun Flow<ValidationResult>.error(): Any? = when (val error = runBlocking { single() }.findError()) {
        null -> null
        is LocalizedText.UiTextRef -> error.nameResId
        is LocalizedText.MaxLength -> error.resId to error.maxLength
        else -> error
    }

    @Test
    fun cityAndPostOfficeAreRequiredLatinNamesOfAtMost32CharactersWithoutDoublePunctuation() {
        val city = CityValidator()
        assertEquals(null, city.validateCity("Bielsko-Biała").error())
        // A lone space counts as empty for a required field.
        assertEquals(ErrorCode.EMPTY, city.validateCity(" ").error())
        // 33 characters is one past the limit of 32, so the length error comes back as a pair with
        // 32.
        assertEquals(BuildingType.BUILDING to 32, city.validateCity("A".repeat(33)).error())
        // Letters with a single hyphen pass, as Bielsko-Biała shows, but two hyphens in a row
        // fail.
        assertEquals(StringResources.CITY_INVALID, city.validateCity("Nowa--Wieś").error())
        val postOffice = PostOfficeValidator()
        assertEquals(null, postOffice.validatePostOffice("Kraków 1").error())
        assertEquals(StringResources.POST_OFFICE_INVALID, postOffice.validatePostOffice("Kraków?").error())
    }

    @Test
    fun streetAndVoivodeshipMayBeBlankButNotTooLongOrMalformed() {
        val street = AddressValidator()
        // The street is optional, so an empty value is valid.
        assertEquals(null, street.checkStreet("").error())
        assertEquals(null, street.checkStreet("al. Jana Pawła II").error())
        // Ninety-one spaces are not let through as blank: the length limit of 90 is checked and
        // fails.
        assertEquals(ErrorCode.TOO_LONG to 90, street.checkStreet(" ".repeat(91)).error())
        assertEquals(StringResources.STREET_INVALID, street.checkStreet("Długa..").error())
        val voivodeship = NameValidator()
        assertEquals(null, voivodeship.checkName("").error())
        assertEquals(StringResources.NAME_INVALID, voivodeship.checkName("mazowieckie!").error())
    }

    @Test
    fun buildingAndFlatNumbersAreTokensOfAtMost15CharactersAndAFlatNumberOnlyWhenRequired() {
        val building = BuildingNumberValidator()
        assertEquals(null, building.validateBuildingNumber("12a/3").error())
        assertEquals(ErrorCode.EMPTY, building.validateBuildingNumber("").error())
        // An inner space makes the building number invalid, while letters and a slash inside one
        // token pass.
        assertEquals(StringResources.BUILDING_NUMBER_INVALID, building.validateBuildingNumber("12 a").error())
        val flat = FlatNumberValidator()
        // An empty flat number passes only when required is false.
        assertEquals(null, flat.validateFlatNumber("", required = false).error())
        assertEquals(ErrorCode.EMPTY, flat.validateFlatNumber("", required = true).error())
        assertEquals(BuildingType.BUILDING to 15, flat.validateFlatNumber("1".repeat(16), required = false).error())
        // A doubled slash makes the flat number invalid.
        assertEquals(StringResources.FLAT_NUMBER_INVALID, flat.validateFlatNumber("3//4", required = false).error())
    }
}
