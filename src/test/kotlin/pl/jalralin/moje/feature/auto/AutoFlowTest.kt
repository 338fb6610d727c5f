/*
 * Drives the motor flow against a local stub backend under Robolectric. The shared helper starts
 * the flow through ActivityNavigator and writes the start form's answers straight into the
 * AutoStateViewModel state. It then navigates to the vehicle-data upload and waits for the
 * confirmation screen. Each test goes on from that screen. Compose draws asynchronously, so every
 * screen check goes through await, which steps the main looper until the wanted text shows.
 */
package pl.jalralin.moje.feature.auto

import android.app.Activity
import android.os.Looper
import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.semantics.getOrNull
import app.auto.owners.AutoStateViewModel
import app.intent.ActivityNavigator
import backend.StubBackend
import java.net.URI
import java.time.Duration
import java.time.LocalDate
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.androidx.viewmodel.ext.android.getViewModel
import org.koin.core.context.GlobalContext
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import pl.jalralin.moje.BuildConfig
import pl.jalralin.moje.ScreenRule
import pl.jalralin.moje.clickComposeText
import pl.jalralin.moje.composeNodes
import pl.jalralin.moje.composeTexts
import pl.jalralin.moje.feature.auto.initial.InitialActions
import pl.jalralin.moje.feature.auto.upload.AutoUploadDataType

/** The motor flow's screens, opened as ActivityNavigator.openAuto starts the flow: the start screen, the vehicle found by its plate or its type, the extra coverages. */
@RunWith(RobolectricTestRunner::class)
class AutoFlowTest {

    @get:Rule
    val screens = ScreenRule()

    /**
     * Polls the Compose texts until any of them contains text as a substring, giving up after 30
     * seconds. On timeout it returns the last texts instead of throwing, so the caller's assertion
     * fails and prints the whole list.
     */
    private fun Activity.await(text: String): List<String> {
        val deadline = System.currentTimeMillis() + 30_000
        var texts = composeTexts()
        while (texts.none { text in it } && System.currentTimeMillis() < deadline) {
            // idleFor moves the paused main looper on by 20 ms so posted work and frames run, and
            // the real sleep gives work on other threads time to finish.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20))
            Thread.sleep(20)
            texts = composeTexts()
        }
        return texts
    }

    /**
     * JUnit builds a new instance for each test, so each test gets its own backend. It listens on
     * the port of the configured host, where the app's calls go, and knows one vehicle under the
     * plate the helper enters.
     */
    private val backend = StubBackend(URI(BuildConfig.EXAMPLE_HOSTS).port).start().apply {
        auto.vehicles["WA12345"] = mapOf(
            "category" to "CAR", "productionYear" to 2015, "make" to "Toyota", "model" to "Corolla",
            "engine" to mapOf("capacity" to 1598, "horsePower" to 132), "version" to "1.6 Comfort", "ecCode" to 1234,
        )
    }

    /**
     * Frees the port for the next test's backend.
     */
    @After
    fun stopBackend() = backend.stop()

    /** Opens the flow as openAuto does and uploads the start screen's answers: the vehicle found by its plate shows. */
    private fun openOnTheFoundVehicle(): Pair<PzuAutoActivity, List<String>> {
        // Robolectric records the activity started from this plain caller instead of launching it,
        // so the intent can be read back and started through the rule.
        val caller = Robolectric.buildActivity(Activity::class.java).create().get()
        GlobalContext.get().get<ActivityNavigator>().openAuto(caller)
        val intent = shadowOf(caller).nextStartedActivity
        assertEquals(PzuAutoActivity::class.java.name, intent.component?.className)
        val auto = screens.start(PzuAutoActivity::class.java, intent)
        val texts = auto.await("Kod pocztowy")
        assertTrue(texts.toString(), texts.containsAll(listOf("Podaj numer rejestracyjny pojazdu", "Kod pocztowy", "Numer telefonu", "OBLICZ CENĘ")))
        // One text must end with the stub's AUTO_WELCOME statement text; single() throws if the
        // stub holds more than one statement in that group.
        assertTrue(texts.toString(), texts.any { it.endsWith(backend.auto.statements.getValue("AUTO_WELCOME").single().second) })

        // The form's answers, as its fields store them, go up with the consent button's upload.
        auto.getViewModel<AutoStateViewModel>().getOrCreateState().apply {
            updateVehicleCategoryOrPlate("WA12345")
            owner.birthDate = LocalDate.of(1980, 5, 17)
            owner.setRegisteredPostalCode("00-950")
            owner.phoneNumber = "600100200"
            acceptedStatementsData.initialStatements = listOf("AUTO_W_1")
        }
        // Navigating to the upload destination for VEHICLE_DATA sends the state to the stub;
        // "Corolla" only appears once the stub's vehicle for the plate comes back.
        auto.navController.navigate(InitialActions.forUploadType(AutoUploadDataType.VEHICLE_DATA))
        val confirmation = auto.await("Corolla")
        assertTrue(confirmation.toString(), confirmation.containsAll(listOf("Corolla", "Samochód osobowy", "2015")))
        // The stub must hold exactly one process, and the one consent listed in initialStatements
        // must arrive marked AGREED.
        assertEquals(mapOf("AUTO_W_1" to "AGREED"), backend.auto.processes.values.single().agreements)
        return auto to confirmation
    }

    @Test
    fun theMotorFlowOpensOnThePlateAndOwnerFormItsVehicleIsFoundByThePlateOrItsTypeIsChosen() {
        val (auto, confirmation) = openOnTheFoundVehicle()
        // Not this vehicle: its type is chosen to enter it by hand.
        auto.clickComposeText(confirmation.first { it.equals("Anuluj", ignoreCase = true) })
        val types = auto.await("Jakim pojazdem")
        assertTrue(types.toString(), types.containsAll(listOf("Samochód osobowy", "Samochód ciężarowy", "Motocykl")))
    }

    @Test
    fun theExtraCoveragesOfferedForTheVehicleAreChosenIntoTheFlowsState() {
        val (auto, _) = openOnTheFoundVehicle()
        auto.navController.navigate(R.id.upsellFragment)
        val upsell = auto.await("Assistance Super")
        assertTrue(upsell.toString(), upsell.containsAll(listOf("Assistance Super", "Opony")))
        // The second card's checkbox (the tyres).
        val checkboxes = auto.composeNodes().filter { it.config.getOrNull(SemanticsProperties.ToggleableState) != null }
        // Runs the node's click action directly rather than a simulated touch; the !! throws if
        // the node has no click action.
        checkboxes[1].config[SemanticsActions.OnClick].action!!.invoke()
        auto.composeTexts()
        // Only the tyres item is selected, so the first card stays unticked.
        assertEquals(listOf("UPSELL_AUTO_TIRES_MINI"), auto.getViewModel<AutoStateViewModel>().getOrCreateState().selectedUpsellItems)
    }
}
