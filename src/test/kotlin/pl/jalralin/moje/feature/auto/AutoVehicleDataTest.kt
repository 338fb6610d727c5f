package pl.jalralin.moje.feature.auto

import android.app.Activity
import android.view.View
import android.view.ViewGroup
import androidx.compose.runtime.snapshots.Snapshot
import androidx.compose.ui.platform.ViewRootForTest
import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.semantics.SemanticsNode
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.semantics.getAllSemanticsNodes
import androidx.compose.ui.semantics.getOrNull
import androidx.compose.ui.text.AnnotatedString
import android.widget.TextView
import androidx.core.os.bundleOf
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.FragmentActivity
import androidx.fragment.app.FragmentManager
import app.auto.owners.AutoStateViewModel
import app.intent.ActivityNavigator
import backend.StubBackend
import java.net.URI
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
import org.robolectric.annotation.GraphicsMode
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowLooper
import pl.jalralin.moje.BuildConfig
import pl.jalralin.moje.R
import pl.jalralin.moje.ScreenRule
import pl.jalralin.moje.awaitOnClock
import pl.jalralin.moje.composeNodes
import pl.jalralin.moje.feature.auto.initial.InitialActions
import pl.jalralin.moje.feature.auto.upload.AutoUploadDataType

/** The motor flow from the vehicle (found by its plate, or chosen by type) through its pickers, usage and questionnaire, to the variants' step. */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class AutoVehicleDataTest {

    @get:Rule
    val screens = ScreenRule()

    private val backend = StubBackend(URI(BuildConfig.EXAMPLE_HOSTS).port).start().apply {
        auto.vehicles["WA12345"] = mapOf(
            "category" to "CAR", "productionYear" to 2015, "make" to "Toyota", "model" to "Corolla",
            "firstRegistrationDate" to "2015-03-02", "mileage" to 84000, "vin" to "JTDBR32E720012345",
        )
    }

    @After
    fun stopBackend() = backend.stop()

    private fun FragmentManager.dialogs(): List<DialogFragment> =
        fragments.flatMap { listOfNotNull(it as? DialogFragment) + it.childFragmentManager.dialogs() }

    private fun FragmentActivity.noSheet() = supportFragmentManager.dialogs().none { it.dialog?.isShowing == true }

    /** The nodes of the screen, or of the sheet shown over it. */
    private fun FragmentActivity.nodes(): List<SemanticsNode> {
        // an earlier test's snapshot observer may hold the pending notice of the state written since: sent here
        Snapshot.sendApplyNotifications()
        ShadowLooper.idleMainLooper()
        val sheet = supportFragmentManager.dialogs().lastOrNull { it.dialog?.isShowing == true }?.dialog?.window?.decorView ?: return composeNodes()
        fun roots(view: View): List<ViewRootForTest> = when (view) {
            is ViewRootForTest -> listOf(view)
            is ViewGroup -> (0 until view.childCount).flatMap { roots(view.getChildAt(it)) }
            else -> emptyList()
        }
        // Robolectric runs no traversal for a dialog's window: its content set anew is laid out here
        roots(sheet).forEach { it.view.requestLayout() }
        sheet.measure(View.MeasureSpec.makeMeasureSpec(sheet.width, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(sheet.height, View.MeasureSpec.EXACTLY))
        sheet.layout(0, 0, sheet.width, sheet.height)
        return roots(sheet).flatMap { it.semanticsOwner.getAllSemanticsNodes(mergingEnabled = true) }
    }

    private fun SemanticsNode.texts() = config.getOrNull(SemanticsProperties.Text).orEmpty().map { it.text } +
        listOfNotNull(config.getOrNull(SemanticsProperties.EditableText)?.text)

    private fun FragmentActivity.texts() = nodes().flatMap { it.texts() }

    private fun FragmentActivity.await(text: String): List<String> {
        awaitOnClock { texts().any { text in it } }
        return texts()
    }

    private fun SemanticsNode.click() {
        var node: SemanticsNode? = this
        while (node != null && node.config.getOrNull(SemanticsActions.OnClick) == null) node = node.parent
        node!!.config[SemanticsActions.OnClick].action!!.invoke()
        ShadowLooper.idleMainLooper()
    }

    private fun FragmentActivity.click(text: String) {
        nodes().firstOrNull { it.texts().any { shown -> text in shown } }?.let { return it.click() }
        // a sheet of views (the calendar's)
        fun all(v: View): List<View> = listOf(v) + ((v as? ViewGroup)?.let { g -> (0 until g.childCount).flatMap { all(g.getChildAt(it)) } } ?: emptyList())
        val root = supportFragmentManager.dialogs().last { it.dialog?.isShowing == true }.dialog!!.window!!.decorView
        var view: View? = all(root).first { (it as? android.widget.TextView)?.text?.toString() == text }
        while (view?.isClickable == false) view = view.parent as? View
        view!!.performClick()
        ShadowLooper.idleMainLooper()
    }

    /** The field under the label [label]: the node that follows it (its value, or the text it takes). */
    private fun FragmentActivity.field(label: String): SemanticsNode {
        val nodes = nodes()
        return nodes[nodes.indexOfFirst { label in it.texts() }.also { check(it >= 0) { "no $label: ${texts()}" } } + 1]
    }

    /** Opens the picker of [label] once its field takes taps (it waits for the choices before it), and picks [option]. */
    private fun FragmentActivity.pick(label: String, option: String) {
        check(awaitOnClock { noSheet() && enabled(field(label)) }) { "$label: ${texts()}" }
        field(label).click()
        await(option)
        click(option)
        awaitOnClock { noSheet() }
    }

    private fun FragmentActivity.type(label: String, text: String) {
        field(label).config[SemanticsActions.SetText].action!!.invoke(AnnotatedString(text))
        ShadowLooper.idleMainLooper()
    }

    private fun open(plate: String): PzuAutoActivity {
        val caller = Robolectric.buildActivity(Activity::class.java).create().get()
        GlobalContext.get().get<ActivityNavigator>().openAuto(caller)
        val auto = screens.start(PzuAutoActivity::class.java, shadowOf(caller).nextStartedActivity)
        auto.await("Kod pocztowy")
        auto.getViewModel<AutoStateViewModel>().getOrCreateState().apply {
            updateVehicleCategoryOrPlate(plate)
            owner.birthDate = LocalDate.of(1980, 5, 17)
            owner.setRegisteredPostalCode("00-950")
            owner.phoneNumber = "600100200"
            acceptedStatementsData.initialStatements = listOf("AUTO_W_1")
        }
        auto.navController.navigate(InitialActions.forUploadType(AutoUploadDataType.VEHICLE_DATA))
        return auto
    }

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
        // the upload's answer takes the questionnaire's action on to the variants (their screen is another part's)
        var notBuilt: Throwable? = null
        val handler = Thread.currentThread().uncaughtExceptionHandler
        Thread.currentThread().setUncaughtExceptionHandler { _, e -> notBuilt = e }
        auto.click("DALEJ")
        awaitOnClock { auto.navController.currentDestination?.id == R.id.variantsFragment || notBuilt != null }
        Thread.currentThread().uncaughtExceptionHandler = handler
        assertTrue("$notBuilt", auto.navController.currentDestination?.id == R.id.variantsFragment || "AutoVariantsFragment" in "$notBuilt")
        val process = backend.auto.processes.values.single()
        assertEquals(1234, (process.extended!!["ecCode"] as Number).toInt())
        assertEquals("STANDARD", (process.extended!!["usage"] as Map<*, *>)["code"])
        assertEquals(90000, (process.extended!!["mileage"] as Number).toInt())
    }

    /** A plate the registry doesn't know: the type is chosen, and each picker lists only what fits the choices made before it. */
    @Test
    fun anUnknownVehicleIsEnteredByItsTypeThroughTheSamePickers() {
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
        assertTrue(auto.await("Jak użytkujesz").any { "Jak użytkujesz" in it })
    }

    /** Whether the button or field of [node] takes taps. */
    private fun enabled(node: SemanticsNode?): Boolean {
        var n = node
        while (n != null && n.config.getOrNull(SemanticsActions.OnClick) == null) n = n.parent
        return n != null && n.config.getOrNull(SemanticsProperties.Disabled) == null
    }

    private fun FragmentActivity.enabled(text: String) = enabled(nodes().first { text in it.texts() })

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
