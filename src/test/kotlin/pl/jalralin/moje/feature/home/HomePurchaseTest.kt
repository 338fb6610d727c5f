/*
 * Walks the home-insurance purchase through its Compose screens under Robolectric, against a
 * StubBackend that records the processes, requests and transactions the tests assert on. open
 * starts the backend, lets ActivityNavigator.openHome start PzuHomeActivity, waits for the first
 * question and runs the steps, stopping the backend in finally. The helpers find a semantics node
 * by text or test tag, reach the node with an OnClick action and invoke it, then settle the main
 * looper; type fills fields through their SetText actions, in field order. aHouseToItsVariants is
 * the shared route from the subject step to the priced variants, and most tests go on from there
 * or stop part-way.
 */
package pl.jalralin.moje.feature.home

import android.app.Activity
import androidx.compose.ui.platform.ViewRootForTest
import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.semantics.SemanticsNode
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.semantics.getAllSemanticsNodes
import androidx.compose.ui.semantics.getOrNull
import androidx.compose.ui.text.AnnotatedString
import android.view.View
import android.view.ViewGroup
import app.intent.ActivityNavigator
import button.ButtonStatus
import home.HomeState
import home.ProcessData
import home.solteza.HomeOwnerFillViewModel
import pl.jalralin.moje.core.model.rulevalue.QueryDataPeselRuleValue
import pl.jalralin.moje.feature.home.ownersdata.owner.HomeFillOwnerViewType
import pl.jalralin.moje.network.model.home.querydata.get.HomeGetQueryDataSections
import pl.jalralin.moje.network.model.home.querydata.get.HomePostQueryDataResponse
import pl.jalralin.moje.network.model.home.querydata.get.section.owners.HomeOwnerPersonalContactDataSection
import backend.StubBackend
import java.net.URI
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.FixMethodOrder
import org.junit.Rule
import org.junit.runners.MethodSorters
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.GlobalContext
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowLooper
import java.util.concurrent.TimeUnit
import pl.jalralin.moje.BuildConfig
import pl.jalralin.moje.ScreenRule
import pl.jalralin.moje.awaitOnClock
import pl.jalralin.moje.clickComposeText
import pl.jalralin.moje.composeNodes
import pl.jalralin.moje.composeTexts
import pl.jalralin.moje.clickText
import pl.jalralin.moje.descendants

/** The home purchase through its screens, as openHome starts it, with the stand-in computing its answers. */
/** Its typing steps follow each other in this order (the out-of-range area last). */
@RunWith(RobolectricTestRunner::class)
@FixMethodOrder(MethodSorters.NAME_ASCENDING)
class HomePurchaseTest {

    @get:Rule
    val screens = ScreenRule()

    /**
     * Set by open for each test and read by loaded and by the assertions. It is only valid inside
     * open's steps, because anOwnerEditedWithTheirPeselHiddenCanGoOn never calls open.
     */
    private lateinit var backend: StubBackend

    private fun open(steps: (Activity) -> Unit) {
        backend = StubBackend(URI(BuildConfig.EXAMPLE_HOSTS).port).start()
        try {
            // A bare created Activity is enough to act as caller; openHome starts from it, and the
            // intent is then read back from its shadow.
            val caller = Robolectric.buildActivity(Activity::class.java).create().get()
            GlobalContext.get().get<ActivityNavigator>().openHome(caller)
            val home = screens.start(PzuHomeActivity::class.java, shadowOf(caller).nextStartedActivity)
            awaitOnClock { "Co chcesz ubezpieczyć?" in home.composeTexts() }
            steps(home)
        } finally {
            backend.stop()
        }
    }

    /**
     * The current texts are the failure message, so a failed wait shows what the screen held. The
     * match is a substring, so see("zamieszkany") also accepts a longer question that contains the
     * word.
     */
    private fun Activity.see(text: String) = assertTrue(composeTexts().toString(), awaitOnClock { composeTexts().any { text in it } })

    /**
     * Waiting for then after the click confirms the tap took effect before the next step acts on
     * the screen.
     */
    private fun Activity.tap(text: String, then: String) { see(text); clickComposeText(text); see(then) }

    /** Waits until the step's data has come from the backend (its requests stop): it would overwrite what was typed before it. */
    private fun Activity.loaded() {
        // count starts at -1, which no request count can equal, so the first pass never ends the
        // wait.
        var count = -1
        // Each pass compares the backend's request count with the count recorded on the previous
        // pass, then records the new count and sleeps 500 ms. The wait ends only when two reads
        // half a second apart agree: counts 4, 6, 6 end it on the third pass.
        awaitOnClock { (backend.requests.size == count).also { count = backend.requests.size; Thread.sleep(500); composeNodes() } }
    }

    private fun click(node: SemanticsNode?) {
        var n = node
        // Climbs from the matched node to the nearest ancestor that has OnClick, because the node
        // holding the text need not take the click itself; if no ancestor has one, n ends as null
        // and the !! fails the test.
        while (n != null && n.config.getOrNull(SemanticsActions.OnClick) == null) n = n.parent
        n!!.config[SemanticsActions.OnClick].action!!.invoke()
        settle()
    }

    /** Lets the screen take a tap's answer: the looper's clock and the stand-in's replies run on a little. */
    private fun settle() = repeat(10) { ShadowLooper.idleMainLooper(30, TimeUnit.MILLISECONDS); Thread.sleep(30) }

    /**
     * Unlike see, this needs an exact match of a whole text, and first throws when no node carries
     * the text.
     */
    private fun List<SemanticsNode>.withText(text: String) = first { n -> n.config.getOrNull(SemanticsProperties.Text).orEmpty().any { it.text == text } }

    private fun Activity.tagged(tag: String) = composeNodes().first { it.config.getOrNull(SemanticsProperties.TestTag) == tag }

    /**
     * Lists the node first and then its descendants depth-first, so in the result a parent always
     * comes before its children.
     */
    private fun SemanticsNode.all(): List<SemanticsNode> = listOf(this) + children.flatMap { it.all() }

    /** Taps the clickable node under the node tagged [tag] (the innermost where [innermost]), or its option [text]. */
    private fun Activity.tapTag(tag: String, text: String? = null, innermost: Boolean = false) = tagged(tag).all().let { nodes ->
        val clickable = nodes.filter { it.config.getOrNull(SemanticsActions.OnClick) != null }
        // With text, the node holding that exact text is taken and click climbs from it to a
        // clickable, which may lie above the tagged node. Otherwise, first gives the outermost
        // clickable in pre-order, and innermost takes the last one, which for a single nested
        // chain is the deepest.
        click(if (text != null) nodes.withText(text) else if (innermost) clickable.last() else clickable.first())
    }

    /** Taps the control beside [text] (a switch, a checkbox, a radio button): the nearest clickable around it. */
    private fun Activity.clickNear(text: String) {
        // Starts from the node holding exactly the text and climbs until the subtree holds a
        // clickable, so a label beside a switch resolves to the row containing both. If the text
        // node is itself clickable, it is tapped directly.
        var row: SemanticsNode? = composeNodes().withText(text)
        while (row!!.all().none { it.config.getOrNull(SemanticsActions.OnClick) != null }) row = row.parent
        click(row.all().first { it.config.getOrNull(SemanticsActions.OnClick) != null })
    }

    /** Goes on with the step's DALEJ, which must be enabled. */
    private fun Activity.next() {
        // The texts are captured before the click, so the error shows the screen as it was when
        // DALEJ could not be clicked.
        val texts = composeTexts()
        runCatching { clickComposeText("DALEJ") }.onFailure { throw AssertionError("DALEJ not enabled: $texts", it) }
    }

    /** Types [texts] into the screen's text fields in their order, from the [from]-th. */
    private fun Activity.type(vararg texts: String, from: Int = 0) = texts.forEachIndexed { index, text ->
        composeNodes().filter { it.config.getOrNull(SemanticsActions.SetText) != null }[from + index].config[SemanticsActions.SetText].action!!.invoke(AnnotatedString(text))
        settle()
    }

    /** Taps the last [text] shown in any window: a sheet's, a suggestions popup's or the screen's. */
    private fun pick(text: String) {
        // Settling first lets a sheet or popup opened by the previous tap attach before the
        // windows are read.
        settle()
        @Suppress("UNCHECKED_CAST")
        val global = Class.forName("android.view.WindowManagerGlobal")
        // Reflection on WindowManagerGlobal's mViews yields the root views of the process's
        // attached windows, including dialogs and popups that are not in the activity's own view
        // tree.
        val windows = global.getDeclaredField("mViews").apply { isAccessible = true }.get(global.getMethod("getInstance").invoke(null)) as List<View>
        // A view that is itself a Compose root counts as its own root; otherwise its children are
        // searched recursively, and a plain view that is not a group yields nothing.
        fun roots(v: View): List<ViewRootForTest> = (v as? ViewRootForTest)?.let(::listOf)
            ?: (v as? ViewGroup)?.let { g -> (0 until g.childCount).flatMap { roots(g.getChildAt(it)) } }.orEmpty()
        val nodes = windows.flatMap(::roots).flatMap { it.semanticsOwner.getAllSemanticsNodes(true) }
        // The error lists every text found in every window, so a missing option shows what was on
        // offer instead.
        click(nodes.lastOrNull { n -> n.config.getOrNull(SemanticsProperties.Text).orEmpty().any { it.text == text } }
            ?: error("no $text in ${nodes.flatMap { n -> n.config.getOrNull(SemanticsProperties.Text).orEmpty().map { it.text } }}"))
    }

    /** From the subject of insurance as far as the priced variants: a house, lived in all year, by its owner, at Złota 44 in Warsaw. */
    private fun Activity.aHouseToItsVariants(area: String = "120", buildings: Int = 0) {
        // Answers the subject, built-state and all-year questions in turn; each tap waits for the
        // next question's text before going on.
        tap("Dom", "Dom jest już zbudowany")
        tap("Nie", "Tak, to dom całoroczny")
        tap("Tak, to dom całoroczny", "Właściciel")
        clickComposeText("Właściciel")
        // The owner step's data must arrive before typing, or its arrival would replace the
        // entries.
        loaded()
        // The step's form can be filled again from the home state after the first entries: they are typed until they stay.
        repeat(3) {
            // The PESEL on screen shows that the entries held. return@repeat skips only this
            // round, so later rounds check again and skip as well.
            if ("80010112340" in composeTexts()) return@repeat
            clickComposeText("Nie")
            tapTag("HomeInitialView_HOME_YEAR_TEXT_FIELD")
            pick("2016")
            // Four fields in screen order, the area first; the area is the value the out-of-range
            // test varies.
            type(area, "650000", "80010112340", "600100200")
            // Fifty looper rounds of about 30 ms each give a refill from the home state time to
            // land before the next round's check.
            repeat(5) { settle() }
        }
        tapTag("HomeInitialView_STATEMENTS_VIEW")
        // Any area other than 120 stops here, before DALEJ, so the caller can check that the step
        // stays.
        if (area != "120") return
        next()
        see("zamieszkany")
        tapTag("HomeInhabitedView_IS_INHABITED_RADIO_GROUP", "Tak")
        tapTag("HomeInhabitedView_IS_SECURE_RADIO_GROUP", "Tak")
        next()
        address()
        next()
        see("wynajmowany")
        // Four questionnaire cards get "Nie" by their tags, then the alarm card gets "Tak"; the
        // additional-building answer follows the buildings count.
        listOf("RENT", "FLAMMABLE", "PHOTOVOLTAICS", "CESSION").forEach { tapTag("HomeQuestionnaireView_${it}_QUESTION_CARD", "Nie") }
        tapTag("HomeQuestionnaireView_ALARM_QUESTION_CARD", "Tak")
        tapTag("HomeQuestionnaireView_ADDITIONAL_BUILDING_QUESTION_CARD", if (buildings > 0) "Tak" else "Nie")
        next()
        // For building i, the form gets area 20 * i and value 30000 * i, so the second building is
        // 40 and 60000; after DALEJ the list must show exactly i entries starting with "Budynek ".
        for (i in 1..buildings) {
            tap("Dodaj budynek", "Czy budynek jest w budowie?")
            loaded()
            type("${20 * i}", "${30000 * i}")
            tapTag("HomeAddAdditionalBuildingView_CONSTRUCTION_YEAR_TEXT_FIELD")
            pick("1910")
            next()
            assertTrue(awaitOnClock { composeTexts().count { it.startsWith("Budynek ") } == i })
        }
        if (buildings > 0) {
            // One building is deleted and confirmed through the dialog's Usuń button, which is
            // found by clickText on its decor view. With the two buildings the purchase test adds,
            // one remains.
            tapTag("HomeAdditionalBuildingsView_DELETE_BUTTON")
            ShadowDialog.getLatestDialog().window!!.decorView.clickText("Usuń", ignoreCase = true)
            assertTrue(awaitOnClock { composeTexts().count { it.startsWith("Budynek ") } == 1 })
            next()
        }
        see("Dostosuj wariant")
    }

    /** The address step: Złota 44 in Warsaw, the voivodeship from its sheet. */
    private fun Activity.address() {
        see("Kod pocztowy")
        type("01234", "Warszawa")
        tapTag("AddressView_STATE_TEXT_FIELD", innermost = true)
        pick("mazowieckie")
        type("Warszawa", "Złota", "44", from = 2)
    }

    @Test
    fun aHouseIsPricedCustomisedAndPaidForThroughTheUnpaidPaywall() = open { home ->
        home.aHouseToItsVariants(buildings = 2)
        // single() also asserts that exactly one process was created at the backend.
        val process = backend.home.processes.values.single()
        assertEquals(1, process.buildings.size)
        // At least two amounts ending in " zł" mean the variants have been priced.
        assertTrue(home.composeTexts().toString(), home.composeTexts().count { it.endsWith(" zł") } >= 2)
        home.clickComposeText("Dostosuj wariant")
        home.see("OC w życiu prywatnym")
        home.clickNear("OC w życiu prywatnym")
        // PRZELICZ CENĘ recalculates the price, and the wait for "Dostosuj wariant" confirms the
        // screen returned to the variants.
        home.tap("PRZELICZ CENĘ", "Dostosuj wariant")
        home.clickComposeText("WYBIERAM")
        home.see("Numer propozycji")
        home.loaded()
        home.next(); home.see("Mieszkam pod adresem nieruchomości")
        home.clickNear("Mieszkam pod adresem nieruchomości")
        home.next(); home.see("Dodaj współwłaściciela")
        home.next(); home.see("Numer propozycji")
        home.next(); home.see("Raty półroczne")
        // The half-yearly plan's two instalments, in the sheet its card opens.
        home.clickComposeText("Zobacz wszystkie raty")
        // A lambda, so each awaitOnClock pass reads the Compose texts of the latest dialog afresh
        // instead of reusing a single snapshot.
        val sheet = { ShadowDialog.getLatestDialog().window!!.decorView.descendants().filterIsInstance<ViewRootForTest>().flatMap { r -> r.semanticsOwner.getAllSemanticsNodes(true).flatMap { n -> n.config.getOrNull(SemanticsProperties.Text).orEmpty().map { it.text } } } }
        assertTrue(awaitOnClock { sheet().count { it.startsWith("Rata ") } == 2 })
        // The sheet is dismissed so that the following taps reach the screen beneath it.
        ShadowDialog.getLatestDialog().dismiss()
        home.clickNear("Raty półroczne")
        home.next(); home.see("Zaznacz wszystkie")
        home.clickComposeText("Pobierz OWU i informacje o produkcie")
        home.clickComposeText("Zaznacz wszystkie")
        home.clickComposeText("ZAPŁAĆ")
        assertTrue(awaitOnClock { process.transactionId != null })
        // HALF is the plan that was chosen through "Raty półroczne".
        assertEquals("HALF", process.paymentPlan)
        val paywall = shadowOf(home).nextStartedActivity
        assertEquals("pl.jalralin.moje.feature.paywall.PaywallActivity", paywall.component?.className)
        // The single item of the backend transaction must equal, with zero tolerance, the
        // half-year part that the backend computes from the premium of the selected variant.
        assertEquals(backend.home.halfYearPart(backend.home.premium(process, process.selectedVariant!!)), backend.payments.transactions.getValue(process.transactionId!!).items.single().amount, 0.0)
        // The test ends as the paywall starts, so the transaction must still be unpaid.
        assertTrue(process.transactionId !in backend.paidTransactions)
    }

    @Test
    fun anApartmentForItsTenantReachesItsVariants() = open { home ->
        home.tap("Mieszkanie", "Najemca")
        home.clickComposeText("Najemca")
        home.loaded()
        home.tapTag("HomeInitialView_HOME_YEAR_TEXT_FIELD")
        pick("2016")
        // Three entries for the tenant, against the owner's four in aHouseToItsVariants.
        home.type("54", "80010112340", "600100300")
        home.tapTag("HomeInitialView_STATEMENTS_VIEW")
        home.next(); home.see("zamieszkany")
        home.tapTag("HomeInhabitedView_IS_INHABITED_RADIO_GROUP", "Tak")
        home.tapTag("HomeInhabitedView_IS_SECURE_RADIO_GROUP", "Tak")
        home.next(); home.address()
        // Index 5 is the field after the five that address fills.
        home.type("12", from = 5)
        home.next(); home.see("Czy w mieszkaniu jest alarm?")
        home.tapTag("HomeQuestionnaireView_ALARM_QUESTION_CARD", "Tak")
        home.next(); home.see("Dostosuj wariant")
        // The backend records which path the answers led to.
        assertEquals("APARTMENT_TENANT", backend.home.processes.values.single().path)
    }

    @Test
    fun aChosenVariantsQuotationIsSentByEmail() = open { home ->
        home.aHouseToItsVariants()
        home.clickComposeText("WYBIERAM")
        home.tap("Zapisz kalkulację", "Zaznacz wszystkie")
        home.type("ala.nowak@example.pl")
        home.clickComposeText("Zaznacz wszystkie")
        home.clickComposeText("WYŚLIJ KALKULACJĘ")
        assertTrue(awaitOnClock { backend.home.processes.values.single().quotationsSent == listOf("ala.nowak@example.pl") })
    }

    @Test
    fun anOwnerEditedWithTheirPeselHiddenCanGoOn() {
        // This test uses neither open nor the backend; it takes the view model from Koin and
        // initialises it with query data whose PESEL rule is hidden.
        val owner = GlobalContext.get().get<HomeOwnerFillViewModel>()
        val peselHidden = HomeOwnerPersonalContactDataSection(pesel = QueryDataPeselRuleValue(hidden = true))
        val sections = HomeGetQueryDataSections(ownerPersonalContactData = peselHidden)
        owner.initialize(HomeState(ProcessData(_queryData = HomePostQueryDataResponse(sections))), HomeFillOwnerViewType.EDIT)
        owner.setFirstName("Jan")
        owner.setLastName("Kowalski")
        owner.setReadOnly(true)
        owner.setEditEnabled(true)
        // With the PESEL hidden, the names typed and editing enabled on a read-only form, the next
        // button must become ENABLED.
        assertTrue(awaitOnClock { owner.state.value.nextButtonState.status == ButtonStatus.ENABLED })
    }

    @Test
    fun whenTheAreaIsOutOfItsRangeItsMessageShowsAndTheStepStays() = open { home ->
        home.aHouseToItsVariants(area = "700")
        home.see("Powierzchnia nie może być większa niż 600 m²")
        // runCatching lets the click fail. Whether or not it fails, the message must stay, the
        // inhabited step must not appear, and the backend must hold no extendedHomeData section.
        runCatching { home.clickComposeText("DALEJ") }
        home.see("Powierzchnia nie może być większa niż 600 m²")
        assertTrue(home.composeTexts().none { "zamieszkany" in it })
        assertTrue(backend.home.processes.values.single().sections["extendedHomeData"] == null)
    }
}
