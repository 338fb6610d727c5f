/*
 * Robolectric tests run the travel insurance purchase against a stub backend through interactors
 * taken from Koin. They use no screens, except for the last step into the payment activity.
 * filledForm loads the backend's initial data into a fresh saved state and fills in a ten-day trip
 * for two travellers. Posting the offer records the variant prices on that same state, and variant
 * selection, statements and payment then read it. Flows are read by their first value with await,
 * which blocks the test thread.
 */
package voyager

import android.app.Activity
import app.arguments.PaywallArguments
import app.api.PaymentApi
import app.intent.ActivityNavigator
import app.voyager3.TravelDirection
import app.voyager3.VoyagerCommand
import backend.StubBackend
import feature.voyager.state.Participant
import feature.voyager.state.VoyagerSavedState
import java.net.URI
import java.time.LocalDate
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.withTimeout
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.GlobalContext
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import pl.jalralin.moje.BuildConfig
import pl.jalralin.moje.network.model.voyager.VoyagerOfferVariant
import voyager.VoyagerOfferInteractor.OfferResult
import voyager.VoyagerPaymentInteractor.PaymentResult
import voyager.VoyagerStatementsInteractor.StatementsResult
import voyager.initialdata.VoyagerInitialDataInteractor
import voyager.initialdata.VoyagerInitialDataInteractor.InitialDataState
import voyager.interactor.VoyagerVariantInteractor
import voyager.interactor.VoyagerVariantInteractor.UiState

/**
 * Blocks until the flow gives its first value. With no value within 30 seconds, withTimeout throws
 * TimeoutCancellationException, and a flow that completes empty makes first() throw
 * NoSuchElementException.
 */
internal fun <T> Flow<T>.await(): T = runBlocking { withTimeout(30_000) { first() } }

/** A process from the backend, with the form filled: ten days, the insurer and one more traveller. */
internal fun filledForm(direction: TravelDirection = TravelDirection.EUROPE): VoyagerSavedState {
    val state = VoyagerSavedState()
    // The state is filled only after the initial data load succeeds; the failure message carries
    // the result's text.
    val initial = GlobalContext.get().get<VoyagerInitialDataInteractor>().observeInitialData(null, state).await()
    assertTrue(initial.toString(), initial is InitialDataState.Success)
    state.setDirection(direction)
    // 1 to 10 July counts as 10 days, the number every price in these tests is built on.
    state.setTravelStartDate(LocalDate.of(2027, 7, 1))
    state.setTravelEndDate(LocalDate.of(2027, 7, 10))
    state.participants.insurer = Participant(firstName = "Jan", lastName = "Kowalski", birthDate = LocalDate.of(1980, 5, 5))
    // The insurer plus one insured make the 2 travellers who are priced.
    state.participants.insureds = listOf(Participant(firstName = "Anna", lastName = "Kowalska", birthDate = LocalDate.of(1982, 3, 3)))
    return state
}

/** Buying travel insurance: the trip's form, its offer priced by the backend, the chosen variant, the statements and the payment start. */
@RunWith(RobolectricTestRunner::class)
class VoyagerPurchaseTest {

    private lateinit var backend: StubBackend
    private val koin get() = GlobalContext.get()

    @Before
    fun startBackend() {
        backend = StubBackend(URI(BuildConfig.EXAMPLE_HOSTS).port).start()
    }

    @After
    fun stopBackend() = backend.stop()

    /**
     * Posts the filled state as an offer before quotation; the later steps read the prices this
     * leaves on the state.
     */
    private fun offer(state: VoyagerSavedState) =
        koin.get<VoyagerOfferInteractor>().postOffer(state, VoyagerCommand.SAVE_BEFORE_QUOTATION).await()

    /**
     * Throws ClassCastException when the offer fails, and NoSuchElementException when no variant
     * has the key.
     */
    private fun price(state: VoyagerSavedState, key: String) =
        (offer(state) as OfferResult.Success).offerVariants.first { it.key == key }.formattedCost

    @Test
    fun aFilledTravelFormGetsAPricedOfferAndItsVariantGoesToPayment() {
        val state = filledForm()
        val offer = offer(state)
        assertTrue(offer.toString(), offer is OfferResult.Success)
        val variants = (offer as OfferResult.Success).offerVariants
        // 10 days × 6 zł (Europe) × 2 travellers × 1.6 (Optimum)
        val optimum: VoyagerOfferVariant = variants.first { it.key == "OPTIMUM" }
        assertEquals("192,00 zł", optimum.costText)
        // The minimum is 10 × 6 × 2 = 120 with factor 1, and the maximum is 120 × 2.4 = 288.
        // Posting the offer records these prices on the state.
        assertEquals(mapOf("MINIMUM" to 120.0, "OPTIMUM" to 192.0, "MAXIMUM" to 288.0), state.initialVariantsPrices)

        val selected = koin.get<VoyagerVariantInteractor>().selectVariant(state, optimum).await()
        assertEquals("192,00 zł", (selected as UiState.Success).summary.formattedPrice)
        assertEquals(optimum, state.selectedVariant)

        // processId2 must be non-null here, or the !! throws NullPointerException.
        val statements = koin.get<VoyagerStatementsInteractor>().buyOffer(state.processId2!!, false).await()
        // Only the obligatory statements' content ids are passed on to payment.
        val obligatory = (statements as StatementsResult.Success).response.statements!!.filter { it.obligatory == true }.map { it.contentId!! }
        val payment = koin.get<VoyagerPaymentInteractor>().postPayment(state, obligatory).await()
        val transactionId = (payment as PaymentResult.Success).postPaymentResponse.transactionId!!
        // the paywall finds the transaction, at the chosen variant's price, with its payer
        val transaction = runBlocking { koin.get<PaymentApi>().getTransactionDetailsSummary(transactionId).first() }
        // The transaction's single item carries the chosen Optimum price.
        assertEquals(listOf("192,00"), transaction.items?.map { it.amount?.valueFormatted })
        assertTrue(transaction.payer!!.isValid())

        val activity = Robolectric.buildActivity(Activity::class.java).setup().get()
        koin.get<ActivityNavigator>().openPayment(activity, transactionId)
        val next = shadowOf(activity).nextStartedActivity
        assertEquals("pl.jalralin.moje.feature.paywall.PaywallActivity", next.component?.className)
        @Suppress("DEPRECATION")
        assertEquals(PaywallArguments(transactionId), next.getParcelableExtra("paywall_arguments"))
    }

    @Test
    fun theCountrySentFollowsTheDirectionAndTheWorldAnswersAndACheckedCardLowersThePrice() {
        // These are the asserted minimums for 10 days and 2 travellers. For Poland, 60 works out
        // to 3 zł a day for each traveller.
        assertEquals("60,00 zł", price(filledForm(TravelDirection.POLAND), "MINIMUM"))
        val withoutUsa = filledForm(TravelDirection.WORLDWIDE)
        // For the world without the USA, 200 works out to 10 zł a day for each traveller.
        assertEquals("200,00 zł", price(withoutUsa, "MINIMUM"))
        val withUsa = filledForm(TravelDirection.WORLDWIDE).apply { setWorldQuestionSecondAnswer(true) }
        // Answering yes to the second world question raises the minimum to 300, which is 15 zł a
        // day for each traveller.
        assertEquals("300,00 zł", price(withUsa, "MINIMUM"))
        val withCard = filledForm().apply { updateDiscountCard("1234567890", "80050512345", isChecked = true) }
        // A checked discount card takes 10% off Europe's 120, giving 108; the same card unchecked
        // leaves the price at 120.
        assertEquals("108,00 zł", price(withCard, "MINIMUM"))
        val uncheckedCard = filledForm().apply { updateDiscountCard("1234567890", "80050512345", isChecked = false) }
        assertEquals("120,00 zł", price(uncheckedCard, "MINIMUM"))
    }

    @Test
    fun anOfferTheBackendRefusesEndsInACallbackAndSoDoesAPaymentWithoutAVariantOrItsStatements() {
        // An end date before the start makes the backend refuse the offer.
        val backwards = filledForm().apply { setTravelEndDate(LocalDate.of(2027, 6, 1)) }
        assertEquals(OfferResult.Callback, offer(backwards))
        val unchosen = filledForm()
        offer(unchosen)
        // An offer exists but no variant was selected, so the payment ends in a callback.
        assertEquals(PaymentResult.Callback, koin.get<VoyagerPaymentInteractor>().postPayment(unchosen, listOf("OWU_TRAVEL", "RODO_ADMIN_TRAVEL")).await())
        val chosen = filledForm()
        val variant = (offer(chosen) as OfferResult.Success).offerVariants.first()
        koin.get<VoyagerVariantInteractor>().selectVariant(chosen, variant).await()
        // The variant is chosen, but only one of the two statements sent above is passed, so the
        // payment again ends in a callback.
        assertEquals(PaymentResult.Callback, koin.get<VoyagerPaymentInteractor>().postPayment(chosen, listOf("OWU_TRAVEL")).await())
    }
}
