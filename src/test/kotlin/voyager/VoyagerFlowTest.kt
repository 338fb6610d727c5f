package voyager

import android.app.Activity
import android.content.Intent
import app.arguments.PaywallArguments
import app.arguments.VoyagerArguments
import app.arguments.VoyagerProcessType
import app.voyager3.VoyagerCommand
import feature.voyager.state.VoyagerSavedState
import org.junit.Rule
import pl.jalralin.moje.ScreenRule
import pl.jalralin.moje.clickComposeText
import pl.jalralin.moje.composeNodes
import pl.jalralin.moje.composeTexts
import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.semantics.getOrNull
import pl.jalralin.moje.network.model.voyager.VoyagerOfferVariant
import voyager.VoyagerOfferInteractor.OfferResult
import voyager.interactor.VoyagerVariantInteractor
import android.os.Looper
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.navigation.fragment.NavHostFragment
import androidx.recyclerview.widget.RecyclerView
import com.google.android.material.datepicker.MaterialDatePicker
import app.intent.ActivityNavigator
import backend.StubBackend
import java.net.URI
import java.time.Duration
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.GlobalContext
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowChoreographer
import pl.jalralin.moje.BuildConfig
import pl.jalralin.moje.R
import pl.jalralin.moje.feature.voyager.PzuVoyagerActivity
import pl.jalralin.moje.feature.voyager.initial.VoyagerInitialFragment

/** The travel insurance flow as the app opens it: ActivityNavigator.openVoyager, then each screen's own way to the next. */
@RunWith(RobolectricTestRunner::class)
class VoyagerFlowTest {

    @get:Rule
    val screens = ScreenRule()

    private lateinit var backend: StubBackend
    private lateinit var voyager: PzuVoyagerActivity
    private val koin get() = GlobalContext.get()

    @Before
    fun startBackend() {
        backend = StubBackend(URI(BuildConfig.EXAMPLE_HOSTS).port).start()
    }

    @After
    fun stopBackend() = backend.stop()

    private val host get() = voyager.supportFragmentManager.findFragmentById(R.id.fragmentContainer)!!
    private val destination get() = NavHostFragment.findNavController(host).currentDestination?.id
    private val screen: Fragment get() = host.childFragmentManager.primaryNavigationFragment!!

    /** Runs the main looper (its clock too, so that screen changes end) until the condition holds, while the backend answers on its own threads. */
    private fun until(condition: () -> Boolean) {
        repeat(400) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(25))
            if (condition()) return
            Thread.sleep(25)
        }
        throw AssertionError("condition not reached: " + screen.requireView().views().filterIsInstance<TextView>().map { it.text }.toList() + backend.requests.filter { "travel" in it })
    }

    /** Lets the next frames run, so that lists lay out their new items. */
    private fun frame() {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500))
        val root = voyager.window.decorView
        root.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY))
        root.layout(0, 0, 1080, 1920)
    }

    private fun View.views(): Sequence<View> =
        sequenceOf(this) + ((this as? ViewGroup)?.let { group -> (0 until group.childCount).asSequence().flatMap { group.getChildAt(it).views() } } ?: emptySequence())

    private fun shown(text: String) = screen.requireView().views().firstOrNull { it is TextView && it.text.toString() == text && it.isShown }

    /** Clicks the clickable view that holds the given text. */
    private fun click(text: String) {
        val label = shown(text)!!
        generateSequence(label) { it.parent as? View }.first { it.hasOnClickListeners() || it.isClickable }.performClick()
        frame()
    }

    /** Clicks the Compose button that holds [text] once it takes clicks (its form's state is worked out in the background). */
    private fun clickWhenEnabled(text: String) = until {
        val button = generateSequence(voyager.composeNodes().first { node -> node.config.getOrNull(SemanticsProperties.Text).orEmpty().any { it.text == text } }) { it.parent }
            .firstOrNull { it.config.getOrNull(SemanticsActions.OnClick) != null }
        button != null && SemanticsProperties.Disabled !in button.config && button.config[SemanticsActions.OnClick].action!!.invoke()
    }

    /** A touch that ends on the view, as the date fields take it. */
    private fun tap(view: View) {
        view.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, 0f, 0f, 0))
        frame()
    }

    private fun <T : View> find(id: Int, view: View = screen.requireView()): T = view.findViewById<T>(id)!!

    private fun clickId(id: Int) {
        find<View>(id).performClick()
        frame()
    }

    /** Opens the flow the way the app does: from its start, or with a loaded offer at its variants or its summary. */
    private fun open(arguments: VoyagerArguments? = null) {
        org.robolectric.shadows.ShadowLog.stream = System.out
        val caller = Robolectric.buildActivity(Activity::class.java).setup().get()
        koin.get<ActivityNavigator>().openVoyager(caller, arguments)
        val intent = shadowOf(caller).nextStartedActivity
        assertEquals(PzuVoyagerActivity::class.java.name, intent.component?.className)
        // The start screen's loader animates without end; with frames held, the looper can go idle.
        ShadowChoreographer.setPaused(true)
        voyager = screens.start(PzuVoyagerActivity::class.java, intent)
        frame()
    }

    /** Opens the flow and waits for the start screen's data from the backend. */
    private fun openVoyager() {
        open()
        assertEquals(R.id.voyager_start_fragment, destination)
        assertTrue(screen is VoyagerInitialFragment)
        until { shown("Europa") != null }
    }


    @Test
    fun openVoyagerShowsTheStartScreenAndEuropeLeadsToThePurposes() {
        openVoyager()
        assertFalse(find<View>(R.id.primaryButton).isEnabled)
        click("Europa")
        clickId(R.id.primaryButton)
        assertEquals(R.id.voyager_travel_purpose_fragment, destination)
    }

    @Test
    fun theWorldLeadsThroughItsQuestionsAndTheOtherCountriesAskedOnlyWithoutTheUsa() {
        openVoyager()
        click("Świat")
        clickId(R.id.primaryButton)
        assertEquals(R.id.voyager_world_questions_fragment, destination)
        val list = find<RecyclerView>(R.id.questionsList)
        val button = find<View>(R.id.questionsButton)
        assertEquals(1, list.adapter!!.itemCount)
        assertFalse(button.isEnabled)
        click("Nie")
        assertEquals(2, list.adapter!!.itemCount)
        assertFalse(button.isEnabled)
        find<View>(R.id.secondRadioButton, list.findViewHolderForAdapterPosition(1)!!.itemView).performClick()
        assertTrue(button.isEnabled)
        clickId(R.id.questionsButton)
        assertEquals(R.id.voyager_travel_purpose_fragment, destination)
    }

    @Test
    fun thePurposesLeadToTheTravellersWhereEachNeedsABirthDate() {
        openVoyager()
        click("Europa")
        clickId(R.id.primaryButton)
        // The quote definition's purpose (tourism) comes checked.
        assertTrue(find<View>(R.id.nextButton).isEnabled)
        clickId(R.id.nextButton)
        assertEquals(R.id.voyager_travel_participants_fragment, destination)
        // The insurer travels, with the birth date the backend holds.
        val next = find<View>(R.id.nextButton)
        assertTrue(next.isEnabled)
        clickId(R.id.incrementButton)
        assertFalse(next.isEnabled)
        // A tap on the second traveller's birth date opens the date picker.
        tap(screen.requireView().views().filter { it is EditText }.last())
        assertTrue(host.childFragmentManager.findFragmentByTag("participant_birthdate_date_picker_tag") is MaterialDatePicker<*>)
        clickId(R.id.decrementButton)
        assertTrue(next.isEnabled)
    }

    @Test
    fun thePurposesExplainEachPurposeOnTheMoreInformationScreen() {
        openVoyager()
        click("Europa")
        clickId(R.id.primaryButton)
        click("Więcej informacji")
        assertEquals(R.id.voyager_travel_purpose_more_information_fragment, destination)
        // Skiing is explained among the sports on the purpose cards, so it has no entry of its own.
        assertEquals(null, shown("Narty i snowboard"))
        click("Turystyka")
        assertEquals(R.id.voyager_more_information_fragment, destination)
    }
    @Test
    fun theTravellersLeadToTheDatesWhereChosenDatesEnableNextAndATickedDiscountCardAsksForItsNumber() {
        openVoyager()
        click("Europa")
        clickId(R.id.primaryButton)
        clickId(R.id.nextButton)
        clickId(R.id.nextButton)
        assertEquals(R.id.voyager_travel_date_fragment, destination)
        val next = find<View>(R.id.nextButton)
        assertFalse(next.isEnabled)
        click("Tak")
        // Each date field opens the calendar on the earliest allowed day; saving it fills the field.
        for (field in listOf(R.id.startDate, R.id.dateEndEditText)) {
            // The field takes taps on its input, as a touch that ends there.
            tap(find<View>(field).views().first { it is EditText })
            val calendar = host.childFragmentManager.findFragmentByTag("calendar_travel_date_dialog_tag")!!
            find<View>(R.id.primary_button, calendar.requireView()).performClick()
            frame()
        }
        assertTrue(next.isEnabled)
        // The discount card's row: ticked, it asks for the card's number and the PESEL.
        assertTrue(find<View>(R.id.cardCheckBox).isShown && !find<View>(R.id.cardEditText).isShown)
        clickId(R.id.cardCheckBox)
        assertTrue(find<View>(R.id.cardEditText).isShown && find<View>(R.id.cardDetailEditText).isShown)
    }

    /** The customer's ten-day trip with Anna (born 3.03.1982), priced by the backend: its state and variants. */
    private fun pricedTrip(): Pair<VoyagerSavedState, List<VoyagerOfferVariant>> {
        val state = filledForm()
        val offer = koin.get<VoyagerOfferInteractor>().postOffer(state, VoyagerCommand.SAVE_BEFORE_QUOTATION).await()
        return state to (offer as OfferResult.Success).offerVariants
    }

    /** The trip's offer with its most covering variant chosen, opened at its summary as a loaded offer is. */
    private fun openSummary() {
        val (state, variants) = pricedTrip()
        koin.get<VoyagerVariantInteractor>().selectVariant(state, variants.last()).await()
        open(VoyagerArguments(VoyagerProcessType.LOAD_OFFER_SUMMARY, state))
        until { shown("Jan Kowalski") != null }
    }

    /** From the summary through the insurer's data and addresses (as the backend holds them) to the travellers' data. */
    private fun toParticipantsData(): List<EditText> {
        until { shown("Dalej") != null }
        for (step in listOf(R.id.voyager_insurer_data_fragment, R.id.voyager_residential_address_fragment, R.id.voyager_correspondence_address_fragment, R.id.voyager_participants_data_fragment)) {
            click("Dalej")
            until { destination == step }
            frame()
        }
        return screen.requireView().views().filterIsInstance<EditText>().toList()
    }

    @Test
    fun aCustomisedVariantIsRepricedAndTheChosenOneGoesThroughTheDataAndStatementsToThePaywall() {
        val (state, variants) = pricedTrip()
        open(VoyagerArguments(VoyagerProcessType.LOAD_OFFER_VARIANTS, state, variants))
        // The carousel starts at the last variant: 10 days × 6 zł × 2 travellers × 2.4.
        until { shown("288,00 zł") != null }
        click("Dostosuj wariant")
        assertEquals(R.id.voyager_variant_customize_fragment, destination)
        find<RecyclerView>(R.id.variantRecyclerView).let { it.scrollToPosition(it.adapter!!.itemCount - 1) }
        frame()
        // Sports equipment on top of the luggage: 0.5 zł a day for each traveller.
        click("Ubezpiecz też sprzęt sportowy")
        click("Przelicz")
        until { destination == R.id.voyager_offer_variants_fragment && shown("298,00 zł") != null }
        click("Wybieram")
        until { destination == R.id.voyager_offer_summary_fragment }
        val edits = toParticipantsData()
        edits[0].setText("Anna")
        edits[1].setText("Kowalska")
        edits[3].setText("82030312340")
        click("Dalej")
        until { destination == R.id.voyager_regulations_fragment && "PRZEJDŹ DO PŁATNOŚCI" in voyager.composeTexts() }
        voyager.clickComposeText("Ogólne warunki ubezpieczenia i informacja o produkcie (PDF)")
        assertEquals(Intent.ACTION_CREATE_DOCUMENT, shadowOf(voyager).nextStartedActivity.action)
        voyager.clickComposeText("* Zapoznałem się z ogólnymi warunkami ubezpieczenia i je akceptuję.")
        voyager.clickComposeText("* Zapoznałem się z informacją o administratorze moich danych osobowych.")
        clickWhenEnabled("PRZEJDŹ DO PŁATNOŚCI")
        until { shadowOf(voyager).peekNextStartedActivity() != null }
        val paywall = shadowOf(voyager).nextStartedActivity
        assertEquals("pl.jalralin.moje.feature.paywall.PaywallActivity", paywall.component?.className)
        @Suppress("DEPRECATION")
        assertEquals(PaywallArguments(backend.voyager.processes.values.single().transactionId!!), paywall.getParcelableExtra("paywall_arguments"))
    }

    @Test
    fun aVariantsExpandableCoverableShowsItsNameInItsLabel() {
        val (state, variants) = pricedTrip()
        open(VoyagerArguments(VoyagerProcessType.LOAD_OFFER_VARIANTS, state, variants))
        until { shown("288,00 zł") != null }
        val label = screen.requireView().views().first { it.id == R.id.labelTextView && (it as TextView).text == "Assistance" }
        assertTrue(label.isShown)
    }

    @Test
    fun aTravellersPeselThatDoesNotFitTheBirthDateShowsTheMessageAndTheDataStay() {
        openSummary()
        val edits = toParticipantsData()
        edits[0].setText("Anna")
        edits[1].setText("Kowalska")
        edits[3].setText("80050512342")
        frame()
        assertTrue(shown("Data urodzenia nie zgadza się z numerem PESEL ") != null)
        assertFalse(find<View>(R.id.nextButton).isEnabled)
        edits[3].setText("82030312340")
        edits[0].setText("")
        frame()
        assertFalse(find<View>(R.id.nextButton).isEnabled)
    }

    @Test
    fun theSummarySavesTheOfferToTheCustomersEmail() {
        openSummary()
        click("Zapisz ofertę i wyślij ją na e-mail")
        until { destination == R.id.voyager_save_quotation_fragment && "WYŚLIJ OFERTĘ" in voyager.composeTexts() }
        voyager.clickComposeText("* Zapoznałem się z informacją o administratorze moich danych osobowych.")
        clickWhenEnabled("WYŚLIJ OFERTĘ")
        until { destination == R.id.voyager_offer_summary_fragment }
        assertEquals("jan.kowalski@example.pl", backend.voyager.savedOffers.values.single())
    }
}
