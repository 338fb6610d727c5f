package pl.jalralin.moje.feature.auto

import android.view.View
import android.view.ViewGroup
import android.widget.GridView
import android.widget.TextView
import androidx.core.os.bundleOf
import androidx.fragment.app.FragmentActivity
import com.google.android.material.datepicker.MaterialDatePicker
import java.time.LocalDate
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.GraphicsMode
import pl.jalralin.moje.R
import pl.jalralin.moje.ScreenRule
import pl.jalralin.moje.awaitOnClock
import pl.jalralin.moje.descendants

/** The motor flow from the vehicle (found by its plate, or chosen by type) through its pickers, usage and questionnaire, to the variants' step. */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class AutoVehicleDataTest {

    @get:Rule
    val screens = ScreenRule()

    private val backend = autoBackend()

    @After
    fun stopBackend() = backend.stop()

    private fun open(plate: String) = screens.openAuto(plate)

    /** Picks the version [version] in the version sheet, after a look at its equipment. */
    private fun FragmentActivity.pickVersion(version: String) {
        awaitOnClock { noSheet() && enabled(field("Wersja")) }
        field("Wersja").click()
        await(version)
        click(version)
        click("WYBIERZ")
        awaitOnClock { noSheet() }
    }

    /** The found vehicle's confirm opens its data; the pickers it lacks are filled, then its use and the questionnaire go up. */
    @Test
    fun theFoundVehicleIsCompletedInItsPickersThenItsUseAndQuestionnaireGoUp() {
        val auto = open("WA12345")
        auto.await("Corolla")
        auto.click("DALEJ")
        assertTrue(auto.await("Rodzaj paliwa").containsAll(listOf("2015", "Toyota", "Corolla")))
        auto.field("Rodzaj paliwa").click()
        // the fuels of the dictionary's Toyota Corolla of 2015
        assertEquals(listOf("Wybierz rodzaj paliwa", "Benzyna", "Olej napędowy"), auto.await("Benzyna"))
        auto.click("Benzyna")
        awaitOnClock { auto.noSheet() }
        auto.pick("Silnik", "1598")
        auto.pick("Nadwozie", "Sedan")
        auto.pickVersion("1.6 Comfort")
        auto.click("DALEJ")
        auto.await("Jak użytkujesz")
        auto.click("Standardowy")
        auto.pick("Stan karoserii", "Bez uszkodzeń")
        auto.field("Początek ochrony").click()
        auto.click("Zapisz")
        awaitOnClock { auto.noSheet() }
        auto.type("Przebieg (km)", "90000")
        auto.pick("Wartość pojazdu", "Brutto")
        auto.click("DALEJ")
        auto.await("leasingu")
        mapOf("leasingu" to "Nie", "ciężarowy" to "Nie", "kierownica" to "Po lewej", "sprowadzony" to "Nie").forEach { (question, option) ->
            val nodes = auto.nodes()
            nodes.drop(nodes.indexOfFirst { it.texts().any { text -> question in text } }).first { option in it.texts() }.click()
        }
        // the upload's answer takes the questionnaire's action on to the variants
        auto.click("DALEJ")
        assertTrue(awaitOnClock { auto.navController.currentDestination?.id == R.id.variantsFragment })
        val process = backend.auto.processes.values.single()
        assertEquals(1234, (process.extended!!["ecCode"] as Number).toInt())
        assertEquals("STANDARD", (process.extended!!["usage"] as Map<*, *>)["code"])
        assertEquals(90000, (process.extended!!["mileage"] as Number).toInt())
    }

    /** A plate the registry doesn't know: the type is chosen, each picker lists only what fits the choices made before it, and its usage takes the first registration date from the date picker. */
    @Test
    fun anUnknownVehicleIsEnteredByItsTypeThroughTheSamePickersAndDatedInThePicker() {
        val auto = open("WX99999")
        auto.await("Jakim pojazdem")
        auto.click("Samochód osobowy")
        auto.await("Rok produkcji")
        auto.pick("Rok produkcji", "2015")
        auto.pick("Marka", "Skoda")
        auto.field("Model").click()
        // the models of the make chosen, of that year
        assertEquals(listOf("Octavia"), auto.await("Octavia").filter { it in listOf("Octavia", "Corolla", "Yaris", "Panda") })
        auto.click("Octavia")
        awaitOnClock { auto.noSheet() }
        auto.pick("Rodzaj paliwa", "Olej napędowy")
        auto.pick("Silnik", "1968")
        auto.pick("Nadwozie", "Kombi")
        auto.pickVersion("2.0 TDI Style")
        assertTrue(auto.texts().containsAll(listOf("Skoda", "Octavia", "Olej napędowy", "2.0 TDI Style")))
        auto.click("DALEJ")
        auto.await("Jak użytkujesz")
        // the picker opens on the production year's first month; a day tapped and confirmed is the date
        auto.field("Data pierwszej rejestracji").click()
        val picker = auto.supportFragmentManager.dialogs().single { it is MaterialDatePicker<*> }.requireDialog().window!!.decorView
        picker.measure(View.MeasureSpec.makeMeasureSpec(picker.width, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(picker.height, View.MeasureSpec.EXACTLY))
        picker.layout(0, 0, picker.width, picker.height)
        val day = picker.descendants().first { it is TextView && it.text.toString() == "15" }
        val grid = day.parent as GridView
        grid.performItemClick(day, grid.getPositionForView(day), 0)
        picker.findViewById<View>(com.google.android.material.R.id.confirm_button)!!.performClick()
        assertTrue(auto.await("15.01.2015").contains("15.01.2015"))
        assertEquals(LocalDate.of(2015, 1, 15), auto.state().vehicleAdditionalData.firstRegistrationDate)
    }

    /** A required picker or field left empty (or wrong) shows the screen's own message, and its next step stays shut. */
    @Test
    fun aRequiredFieldLeftEmptyShowsTheScreensMessageAndStays() {
        val auto = open("WA12345")
        auto.await("Corolla")
        auto.click("DALEJ")
        auto.await("Rodzaj paliwa")
        // the fuel, engine, body and version are still to be picked
        assertTrue(!auto.enabled("DALEJ"))
        auto.pick("Rodzaj paliwa", "Benzyna")
        auto.pick("Silnik", "1598")
        auto.pick("Nadwozie", "Sedan")
        auto.pickVersion("1.6 Comfort")
        auto.click("DALEJ")
        auto.await("Jak użytkujesz")
        // a mileage below the registry's last reading, then none
        auto.type("Przebieg (km)", "1000")
        assertTrue(auto.await("nie mniejszą").contains("Wpisz wartość nie mniejszą niż 84000"))
        auto.type("Przebieg (km)", "")
        assertTrue(auto.await("puste").contains("Pole nie może być puste"))
        assertTrue(!auto.enabled("DALEJ"))
        // the owner's data, as the variant summary opens it: a first name removed
        auto.navController.navigate(R.id.solteZaFragment)
        auto.await("Imię")
        auto.type("Imię", "Jan")
        // the name's check runs in the background: its answer comes before the name is removed
        awaitOnClock { auto.texts().contains("Jan") && Thread.sleep(300).let { true } }
        auto.type("Imię", "")
        assertTrue(auto.await("wymagane").contains("To pole jest wymagane"))
        assertTrue(!auto.enabled("ADRES"))
    }

    /** A variant's more information (the variants open it with the variant's code): its knowledge base text from the backend. */
    @Test
    fun theMoreInformationShowsTheKnowledgeBaseOfTheVariant() {
        val auto = open("WA12345")
        auto.await("Corolla")
        auto.navController.navigate(R.id.moreInformationFragment, bundleOf("code" to "AUTO_TPL", "toolbarTitle" to "OC"))
        fun texts(v: View): List<String> = listOfNotNull((v as? TextView)?.text?.toString()) + ((v as? ViewGroup)?.let { g -> (0 until g.childCount).flatMap { texts(g.getChildAt(it)) } } ?: emptyList())
        assertTrue(awaitOnClock { auto.nodes().isNotEmpty() && texts(auto.window.decorView).any { "jest obowiązkowe" in it } })
    }
}
