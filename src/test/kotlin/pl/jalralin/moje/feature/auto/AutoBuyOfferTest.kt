/*
 * Walks the end of the motor insurance buy flow on PzuAutoActivity against a stub backend that
 * knows one plate and prices its variants. Each test opens the flow as the app's navigator does
 * and writes the start form straight into the flow's shared state. It then replays the upload
 * sections of the steps before its target screen and navigates there directly. Assertions read
 * Compose texts and the backend's single recorded process. Screens are torn down by the rule, and
 * the backend is stopped after each test.
 */
package pl.jalralin.moje.feature.auto

import android.app.Activity
import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import androidx.compose.ui.platform.ViewRootForTest
import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.semantics.getAllSemanticsNodes
import androidx.compose.ui.semantics.getOrNull
import androidx.compose.ui.state.ToggleableState
import app.auto.owners.AutoStateViewModel
import app.intent.ActivityNavigator
import backend.StubBackend
import java.net.URI
import java.time.LocalDate
import kotlinx.coroutines.flow.toList
import kotlinx.coroutines.runBlocking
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
import pl.jalralin.moje.awaitOnClock
import pl.jalralin.moje.clickComposeText
import pl.jalralin.moje.composeNodes
import pl.jalralin.moje.composeTexts
import pl.jalralin.moje.feature.auto.upload.AutoUploadDataType
import pl.jalralin.moje.feature.auto.usecase.upload.AutoUploadSectionsBuilder

/** The motor flow's buy-offer end: variants, customising, summaries, payment plan, statements, the paywall, saving the quotation. */
@RunWith(RobolectricTestRunner::class)
class AutoBuyOfferTest {

    @get:Rule
    val screens = ScreenRule()

    /**
     * The vehicle the stub returns for plate WA12345; the same map is passed to the stub's price
     * function to work out expected prices.
     */
    private val vehicle = mapOf(
        "category" to "CAR", "productionYear" to 2015, "make" to "Toyota", "model" to "Corolla",
        "engine" to mapOf("capacity" to 1598, "horsePower" to 132), "version" to "1.6 Comfort", "ecCode" to 1234,
    )
    /**
     * Started as the test instance is built, so every test gets its own backend seeded with this
     * vehicle.
     */
    private val backend = StubBackend(URI(BuildConfig.EXAMPLE_HOSTS).port).start().apply { auto.vehicles["WA12345"] = vehicle }
    /**
     * single() throws unless exactly one process exists, so each test must create one and only
     * one.
     */
    private val process get() = backend.auto.processes.values.single()

    @After
    fun stopBackend() = backend.stop()

    /** The screen's texts, their prices' grouping spaces (non-breaking) as plain ones. */
    private fun Activity.texts() = composeTexts().map { it.replace('\u00A0', ' ') }

    /**
     * Matches text as a substring of any shown text and fails with the current texts listed if it
     * never appears.
     */
    private fun Activity.await(text: String) = awaitOnClock { texts().any { text in it } }.also { assertTrue("$text: ${texts()}", it) }

    /** Taps [text] once its button takes taps (its state is worked out in the background). */
    private fun Activity.clickEnabled(text: String) {
        // clickComposeText throws while no clickable node holds the text; the flag stops the
        // retries after the first success, so the button is tapped just once.
        var clicked = false
        assertTrue(text, awaitOnClock { clicked || runCatching { clickComposeText(text) }.isSuccess.also { clicked = it } })
    }

    /**
     * Nodes with a toggle state, in semantics order; tests pick them by position.
     */
    private fun Activity.toggles() = composeNodes().filter { it.config.getOrNull(SemanticsProperties.ToggleableState) != null }

    /** The motor flow as openAuto starts it, its start form filled as its fields keep it in the flow's state. */
    private fun openFlow(): PzuAutoActivity {
        // A bare activity serves only as the caller whose started intent is captured.
        val caller = Robolectric.buildActivity(Activity::class.java).create().get()
        GlobalContext.get().get<ActivityNavigator>().openAuto(caller)
        // The captured intent is started as a real screen, so it receives what openAuto put on it.
        val auto = screens.start(PzuAutoActivity::class.java, shadowOf(caller).nextStartedActivity)
        auto.await("Kod pocztowy")
        // Written after the form shows, as its fields would write them; the uploads below read
        // these values from the state.
        state(auto).apply {
            updateVehicleCategoryOrPlate("WA12345")
            owner.birthDate = LocalDate.of(1980, 5, 17)
            owner.setRegisteredPostalCode("00-950")
            owner.phoneNumber = "600100200"
            acceptedStatementsData.initialStatements = listOf("AUTO_W_1")
        }
        return auto
    }

    private fun state(auto: PzuAutoActivity) = auto.getViewModel<AutoStateViewModel>().getOrCreateState()

    /** The uploads of the steps before [target] (the owners step's too), as their screens send them; then the target screen. */
    private fun openAt(target: Int, vararg steps: AutoUploadDataType): PzuAutoActivity = openFlow().also { auto ->
        val builder = GlobalContext.get().get<AutoUploadSectionsBuilder>()
        // Order matters: each upload builds on the state and the process left by the ones before
        // it.
        steps.forEach { step ->
            if (step == AutoUploadDataType.VARIANT_SELECTION) state(auto).variantData.selectedVariantId = "OC_AC"
            // The process summary's obligatory statement, ticked on its screen.
            if (step == AutoUploadDataType.CONTACT_AGREEMENT_DATA_OWNER_DATA) state(auto).acceptedStatementsData.summaryStatements = listOf("AUTO_S_1")
            // Collecting the whole flow means each upload has finished before the next one starts.
            runBlocking { builder.upload(step, state(auto)).toList() }
        }
        // Jumps straight to the target, past the screens whose uploads were replayed.
        auto.navController.navigate(target)
    }

    private val beforeSummary = arrayOf(AutoUploadDataType.VEHICLE_DATA, AutoUploadDataType.VARIANT_SELECTION)
    /**
     * The plan and statement screens also need the owner's contact and agreements upload on top of
     * the summary's two.
     */
    private val beforePlan = beforeSummary + AutoUploadDataType.CONTACT_AGREEMENT_DATA_OWNER_DATA

    @Test
    fun variantsArePricedFromTheVehicleOneCustomisedCostsMoreAndLeadsToTheSummaries() {
        val auto = openAt(R.id.variantsFragment, AutoUploadDataType.VEHICLE_DATA)
        auto.await("WYBIERAM")
        // The expected price is worked out by the stub from the same vehicle and process.
        val price = { id: String -> backend.auto.price(vehicle, id, process) }
        assertTrue(auto.texts().containsAll(listOf("OC", "990,00 zł", "OC + AC + Assistance", "2 475,00 zł")))
        auto.clickComposeText("Dostosuj wariant")
        auto.await("NNW - następstwa nieszczęśliwych wypadków")
        // Switches the fourth toggle; the wait below holds until its state reads On before the
        // price is recalculated.
        auto.toggles()[3].config[SemanticsActions.OnClick].action!!.invoke()
        awaitOnClock { auto.toggles()[3].config[SemanticsProperties.ToggleableState] == ToggleableState.On }
        auto.clickComposeText("PRZELICZ CENĘ")
        auto.await("2 574,00 zł")
        // The shown 2 574,00 zł equals the stub's price for OC_AC_ASS, 2574.0, formatted with a
        // grouping space and a decimal comma.
        assertEquals(2574.0, price("OC_AC_ASS"), 0.0)
        auto.clickComposeText("WYBIERAM")
        auto.await("Assistance Super")
        auto.clickComposeText("DALEJ")
        auto.await("Zapisz kalkulację")
        assertTrue(auto.texts().containsAll(listOf("Ubezpieczenie samochodu OC + AC + Assistance", "2 574,00 zł", "OF/AUTO-1")))
        // The summary's upload is replayed by hand, as openAt does, before navigating to the
        // process summary.
        runBlocking { GlobalContext.get().get<AutoUploadSectionsBuilder>().upload(AutoUploadDataType.CONTACT_AGREEMENT_DATA_OWNER_DATA, state(auto)).toList() }
        auto.navController.navigate(R.id.processSummaryFragment)
        auto.await("Potwierdzam, że dane we wniosku są zgodne z prawdą.")
    }

    @Test
    fun anObligatoryStatementLeftUntickedKeepsTheUserOnTheStatementsAndAllAcceptedStartThePayment() {
        // The spread passes all three earlier uploads, followed by the payment plan's.
        val auto = openAt(R.id.acceptStatementsFragment, *beforePlan, AutoUploadDataType.PAYMENT_PLAN)
        auto.await("Pobierz OWU i informacje o produkcie")
        auto.clickComposeText("Pobierz OWU i informacje o produkcie")
        // Switches the first statement's toggle, leaving an obligatory statement unticked for the
        // check below.
        auto.toggles().first().config[SemanticsActions.OnClick].action!!.invoke()
        // The pay button takes no tap while an obligatory statement is unticked: the screen stays, no payment starts.
        assertTrue(runCatching { auto.clickComposeText("ZAPŁAĆ") }.isFailure)
        auto.await("Zaznacz wszystkie")
        // The refused tap created no transaction.
        assertEquals(null, process.transactionId)
        auto.clickComposeText("Zaznacz wszystkie")
        auto.clickEnabled("ZAPŁAĆ")
        // Payment starts in the background; the agreements are checked once a transaction id is
        // recorded.
        awaitOnClock { process.transactionId != null }
        // Only the AUTO_F agreements are compared, and each of them must be AGREED.
        assertEquals(listOf("AUTO_F_1", "AUTO_F_2", "AUTO_F_3").associateWith { "AGREED" }, process.agreements.filterKeys { it.startsWith("AUTO_F") })
    }

    @Test
    fun aSubscriptionBilledOnTheChosenDayOpensThePaywallOnTheTransactionLeftUnpaid() {
        val auto = openAt(R.id.paymentPlansFragment, *beforePlan)
        auto.await("Subskrypcja miesięczna")
        // Prices are compared after texts() turns non-breaking spaces into plain ones.
        assertTrue(auto.texts().toString(), auto.texts().containsAll(listOf("Jednorazowo", "2 178,00 zł", "Raty kwartalne", "Razem  2 286,90 zł")))
        auto.clickComposeText("Subskrypcja miesięczna")
        // The billing-day sheet is not driven through its UI: its result is posted under its
        // request key, choosing day 10.
        auto.supportFragmentManager.findFragmentById(R.id.fragmentContainer)!!.childFragmentManager
            .setFragmentResult("EDIT_BILLING_DAY_SHEET_REQUEST_KEY", Bundle().apply { putString("sheet_selected_option_value_key", "10") })
        auto.await("Dzień płatności: 10. dzień miesiąca")
        auto.clickComposeText("DALEJ")
        auto.await("Zaznacz wszystkie")
        // The chosen day and the subscription plan have reached the backend's process by the time
        // the statements screen shows.
        assertEquals(10 to "SUBSCRIPTION", process.billingDay to process.paymentPlan)
        auto.await("Otrzymałem OWU")
        auto.clickComposeText("Pobierz OWU i informacje o produkcie")
        auto.clickComposeText("Zaznacz wszystkie")
        auto.clickEnabled("ZAPŁAĆ")
        // peek leaves the intent queued, so the next line can still take it.
        awaitOnClock { shadowOf(auto).peekNextStartedActivity() != null }
        assertEquals("pl.jalralin.moje.feature.paywall.PaywallActivity", shadowOf(auto).nextStartedActivity.component?.className)
        // The unpaid transaction holds a single item, of 196.02.
        assertEquals(196.02, backend.payments.transactions.getValue(process.transactionId!!).items.single().amount, 0.0)
        // The stub's paid set does not hold the transaction; paying is left to the paywall.
        assertTrue(process.transactionId !in backend.paidTransactions)
    }

    @Test
    fun aPlansInstalmentsAreListedInTheSheetItsCardOpens() {
        val auto = openAt(R.id.paymentPlansFragment, *beforePlan)
        auto.await("Raty kwartalne")
        auto.clickComposeText("Zobacz wszystkie raty")
        // The instalments sheet is a dialog fragment in the container fragment's child manager;
        // its window's decor view is looked up anew on each call.
        val sheet = { auto.supportFragmentManager.findFragmentById(R.id.fragmentContainer)!!.childFragmentManager.fragments.filterIsInstance<app.installments.InstallmentsFragment>().single().requireDialog().window!!.decorView }
        // Reads semantics texts from Compose roots inside the dialog's window and recurses through
        // other view groups, since composeTexts covers only the activity's own window.
        fun View.texts(): List<String> = (this as? ViewRootForTest)?.semanticsOwner?.getAllSemanticsNodes(true)?.flatMap { n -> n.config.getOrNull(SemanticsProperties.Text).orEmpty().map { it.text } }
            ?: (this as? ViewGroup)?.let { g -> (0 until g.childCount).flatMap { g.getChildAt(it).texts() } }.orEmpty()
        assertTrue(awaitOnClock { sheet().texts().any { "Rata 2" in it } })
        // The half-yearly plan: two equal instalments, the first as its card shows it.
        assertEquals(2, sheet().texts().count { it.startsWith("Rata ") })
        // Both instalment amounts must appear within the card's first-instalment text, so they
        // equal the amount the card shows.
        assertTrue(sheet().texts().toString(), sheet().texts().count { it.replace('\u00A0', ' ') in auto.texts().first { "Pierwsza rata" in it } } == 2)
    }

    @Test
    fun theQuotationIsSavedByEmailOnceTheAddressIsWellFormed() {
        val auto = openAt(R.id.variantSummaryFragment, *beforeSummary)
        auto.await("Zapisz kalkulację")
        auto.clickComposeText("Zapisz kalkulację")
        auto.await("Adres e-mail")
        // Sends text to the first node that accepts SetText, replacing its content.
        val email = { text: String -> auto.composeNodes().first { it.config.getOrNull(SemanticsActions.SetText) != null }.config[SemanticsActions.SetText].action!!.invoke(androidx.compose.ui.text.AnnotatedString(text)) }
        // Switches every toggle on the save sheet before the address is typed.
        auto.toggles().forEach { it.config[SemanticsActions.OnClick].action!!.invoke() }
        email("jan.kowalski@")
        // A partial address brings up the validation message.
        auto.await("Nieprawidłowy adres e-mail")
        email("jan.kowalski@example.pl")
        // The send button is tapped only after the message has cleared.
        awaitOnClock { auto.composeTexts().none { "Nieprawidłowy" in it } }
        auto.clickEnabled("WYŚLIJ KALKULACJĘ")
        awaitOnClock { backend.auto.quotationsSent.isNotEmpty() }
        // The stub records each sent quotation as the address paired with the process id.
        assertEquals(listOf("jan.kowalski@example.pl" to process.id), backend.auto.quotationsSent)
    }
}
