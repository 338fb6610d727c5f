/*
 * Robolectric test that starts a stub backend on the port of the configured host and takes the
 * address form's view model from the Koin graph. It walks the form from a partial zip code to a
 * built property address. Background loading is awaited by polling the view model's state while
 * the main looper is idled.
 */
package ui.address

import address.form.PropertyAddressViewModel
import address3.AddressType2
import android.os.Looper
import app.address.AddressUiState
import backend.StubBackend
import java.net.URI
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.GlobalContext
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import pl.jalralin.moje.BuildConfig
import pl.jalralin.moje.core.model.address.BasicAddressV2

/** The address form: zip code suggestions, what a chosen zip code fills in, and the address it submits. */
@RunWith(RobolectricTestRunner::class)
class AddressFormTest {

    /**
     * Polls for up to 10 seconds, idling the main looper so posted updates land and sleeping 20 ms
     * between checks. It returns the last state even when the condition never held, so the
     * caller's assertion reports the failure.
     */
    private fun AddressFormViewModel.awaitState(condition: (AddressUiState) -> Boolean): AddressUiState {
        val end = System.currentTimeMillis() + 10_000
        while (!condition(state.value) && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(20)
        }
        return state.value
    }

    @Test
    fun aChosenZipCodeFillsItsOnlyPostOfficeVoivodeshipAndCityAndTheFormSubmitsAPropertyAddress() {
        val backend = StubBackend(URI(BuildConfig.EXAMPLE_HOSTS).port).start()
        try {
            val form = GlobalContext.get().get<PropertyAddressViewModel>()
            form.initViewStates(null)
            form.onZipCodeChanged("00-9")
            assertEquals(listOf("00-950"), form.awaitState { it.zipCodeSuggestions.isNotEmpty() }.zipCodeSuggestions)

            form.onZipCodeSelected("00-950")
            // Waits until all three fields are filled, since they may arrive at different times.
            val filled = form.awaitState { it.city.input.isNotEmpty() && it.postOffice.input.isNotEmpty() && it.voivodeship.input.isNotEmpty() }
            assertEquals(listOf("Warszawa", "Warszawa", "mazowieckie", ""), listOf(filled.postOffice.input, filled.city.input, filled.voivodeship.input, filled.street.input))
            // The address is still invalid, because no building number has been entered yet.
            assertEquals(false, form.isAddressValid())

            form.onBuildingNumberChanged("12a")
            form.awaitState { form.isAddressValid() }
            assertEquals(
                BasicAddressV2(AddressType2.PROPERTY, "Warszawa", null, "12a", null, "00-950", "Warszawa", "mazowieckie"),
                form.buildAddress(),
            )
            // Shortening the zip code clears what it filled in.
            form.onZipCodeChanged("0095")
            // The city is read at once, with no waiting, so the clearing is expected to happen
            // synchronously.
            assertEquals("", form.state.value.city.input)
            assertTrue(backend.requests.any { it.endsWith("/location/suggestions") })
        } finally {
            // Stops the backend even when an assertion fails, freeing its port for the next test.
            backend.stop()
        }
    }
}
