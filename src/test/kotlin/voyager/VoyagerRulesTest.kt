/*
 * Tests the PESEL validator and how the saved travel form reacts to a change of direction. The
 * first test runs one validator through its checksum, empty-input, birth-date, duplicate and age
 * checks. The second starts the stub backend, lets the initial-data interactor fill a fresh saved
 * state, then switches direction and checks what is kept.
 */
package voyager

import app.validation3.PeselValidator
import app.validation3.ValidationResult
import app.voyager3.TravelPurpose
import app.voyager3.TravelDirection
import backend.StubBackend
import errors.ErrorCode
import feature.voyager.state.VoyagerSavedState
import java.net.URI
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.withTimeout
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.GlobalContext
import org.robolectric.RobolectricTestRunner
import pl.jalralin.moje.BuildConfig
import pl.jalralin.moje.network.model.voyager.VoyagerOfferVariant
import text.LocalizedText
import voyager.initialdata.VoyagerInitialDataInteractor

/** The rules the travel form rests on: the PESEL of a traveller or card holder, and what a change of direction keeps. */
@RunWith(RobolectricTestRunner::class)
class VoyagerRulesTest {

    /**
     * Blocks the test thread for the first emission and fails with a timeout after 30 seconds, so
     * a flow that never emits cannot hang the suite.
     */
    private fun <T> Flow<T>.await(): T = runBlocking { withTimeout(30_000) { first() } }

    /**
     * Yields null for any error that is not a UiTextRef, which is why the formatted age error is
     * compared whole.
     */
    private fun error(result: ValidationResult) = (result.findError() as? LocalizedText.UiTextRef)?.nameResId

    @Test
    fun aPeselIsCheckedForItsChecksumTheBirthDateItCarriesRepeatsAndTheAgeLimits() {
        val validator = PeselValidator()
        // 80050512342: born 5 May 1980, check digit 2
        assertEquals(ValidationResult.Valid, validator.validatePesel("80050512342", birthDates = listOf("5.05.1980")).await())
        // Only the last digit differs from the valid number above, so the checksum alone fails.
        assertEquals(ErrorCode.INVALID_PESEL, error(validator.validatePesel("80050512343").await()))
        // Whitespace-only input counts as empty: it gives REQUIRED, not INVALID_PESEL.
        assertEquals(ErrorCode.REQUIRED, error(validator.validatePesel(" ").await()))
        assertEquals(ErrorCode.BIRTH_DATE_MISMATCH, error(validator.validatePesel("80050512342", birthDates = listOf("6.05.1980")).await()))
        assertEquals(ErrorCode.DUPLICATE_PESEL, error(validator.validatePesel("80050512342", pesels = listOf("80050512342")).await()))
        assertEquals(ValidationResult.Valid, validator.validatePesel("80050512342", minAge = 18, maxAge = 100).await())
        // A 1980 birth is well over 30, so the limit of 30 fails and comes back formatted with
        // that limit.
        assertEquals(LocalizedText.Formatted(app.errors.DateLimit.MAX_AGE, 30), validator.validatePesel("80050512342", maxAge = 30).await().findError())
    }

    @Test
    fun aNewDirectionKeepsOnlyItsPurposesAndClearsTheWorldAnswersAndTheChosenVariant() {
        val backend = StubBackend(URI(BuildConfig.EXAMPLE_HOSTS).port).start()
        val state = VoyagerSavedState()
        try {
            GlobalContext.get().get<VoyagerInitialDataInteractor>().observeInitialData(null, state).await()
        } finally {
            backend.stop()
        }
        assertEquals(listOf(TravelPurpose.TOURISM), state.purposes)
        state.setDirection(TravelDirection.WORLDWIDE)
        state.setPurposes(listOf(TravelPurpose.TOURISM, TravelPurpose.SKI_SNOWBOARD))
        state.setWorldQuestionSecondAnswer(true)
        state.selectedVariant = VoyagerOfferVariant(key = "OPTIMUM")

        // Setting the current direction again keeps the answer, so clearing needs a real change.
        state.setDirection(TravelDirection.WORLDWIDE)
        assertEquals(true, state.worldQuestionSecondAnswer)

        state.setDirection(TravelDirection.POLAND)
        assertEquals(listOf(TravelPurpose.TOURISM), state.purposes)
        assertNull(state.worldQuestionSecondAnswer)
        assertNull(state.selectedVariant)
    }
}
