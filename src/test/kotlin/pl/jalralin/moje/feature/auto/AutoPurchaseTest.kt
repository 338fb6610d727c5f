/*
 * Walks a purchase through AutoApiRepository calls alone, with no screens. It starts the process
 * and fetches its configuration, then puts the plate and posts query data into AutoSavedState.
 * Next it puts the chosen variant, posts again and asks for payment. The expected prices come from
 * the stub's own premium function for the same vehicle map. Finally it checks the stub's payment
 * transaction and that ActivityNavigator opens the paywall for it.
 */
package pl.jalralin.moje.feature.auto

import android.app.Activity
import app.auto.owners.AutoSavedState
import app.auto.picker.CreateBodyStringUseCase
import app.auto.picker.CreateEngineStringUseCase
import app.dispatchers.CoroutinesDispatcherProvider
import app.intent.ActivityNavigator
import backend.StubBackend
import java.net.URI
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.withTimeout
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.GlobalContext
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import payment.PaymentType
import pl.jalralin.moje.BuildConfig
import pl.jalralin.moje.network.model.auto.queryData.AutoPostQueryDataRequest
import pl.jalralin.moje.network.model.auto.queryData.AutoPutQueryDataRequest
import pl.jalralin.moje.network.model.auto.queryData.AutoPutQueryDataSections
import pl.jalralin.moje.network.model.auto.queryData.AutoPutQueryVariant
import pl.jalralin.moje.network.model.auto.queryData.section.vehicle.AutoBasicVehicleDataSection
import pl.jalralin.moje.network.repository.AutoApiRepository
import vehicle.confirmation.AutoVehicleDataConfirmationViewModel

/** Buying motor insurance: the vehicle found by its plate, the offer priced from it, the chosen variant paid through the paywall. */
@RunWith(RobolectricTestRunner::class)
class AutoPurchaseTest {

    @Test
    fun aVehicleFoundByItsPlateGetsPricedVariantsAndTheChosenOneGoesToPayment() {
        // Started before try so the finally block always has a backend to stop.
        val backend = StubBackend(URI(BuildConfig.EXAMPLE_HOSTS).port).start()
        val vehicle = mapOf(
            "category" to "MOTORCYCLE", "productionYear" to 2008, "make" to "Honda", "model" to "CBF600",
            "engine" to mapOf("capacity" to 599, "horsePower" to 78), "version" to "CBF600S", "ecCode" to 4711,
        )
        // The map is kept in a val so the same one is registered for the plate and later passed to
        // premium.
        backend.auto.vehicles["WA12345"] = vehicle
        try {
            val api = GlobalContext.get().get<AutoApiRepository>()
            val state = AutoSavedState()
            // One request object is reused for both posts of query data.
            val query = AutoPostQueryDataRequest(AutoApiRepository.AutoStatementGroupCode.AUTO_WELCOME, true, false)
            runBlocking {
                withTimeout(30_000) {
                    // The !! fails the test if the stub returns no process instance id; every
                    // later call uses the id stored in the state.
                    state.updateProcessId(api.startVehicleProcess().first().processInstanceId!!)
                    val id = state.processId!!
                    state.updateProcessConfiguration(api.getConfiguration(id).first())
                    state.updateVehicleCategoryOrPlate("WA12345")
                    // Only the basic vehicle section with the plate is sent; the stub finds the
                    // vehicle from it.
                    api.putQueryData(id, AutoPutQueryDataRequest(AutoPutQueryDataSections(basicVehicleData = AutoBasicVehicleDataSection(registrationNumber = state.vehiclePlateNumber)))).first()
                    // The answer is stored raw first and then used to fill the state's own fields,
                    // such as the vehicle picker data checked below.
                    api.postQueryData(id, query).first().let { state.updateProcessQueryData(it); state.updateFromQueryData(it) }

                    assertTrue(state.hasCepikDataLoaded)
                    assertTrue(state.isReadyToSubmit)
                    assertEquals("CBF600", state.vehiclePickerData.model)
                    // The view model is built by hand; join waits for the restore so getState
                    // reads the restored values.
                    val confirmation = AutoVehicleDataConfirmationViewModel(CreateBodyStringUseCase(), CreateEngineStringUseCase(), CoroutinesDispatcherProvider())
                    confirmation.restoreAutoSavedState(state, null).join()
                    // The stub's capacity 599 and horse power 78 come out as "599 cm³, 78 KM".
                    assertEquals("599 cm³, 78 KM", confirmation.getState().value.vehicleEngineString)
                    assertEquals("WA12345", confirmation.getState().value.plateNumber)
                    // Maps each variant id to its price value, or null if it has no price.
                    val prices = state.processData.queryData.sections?.variants?.variants.orEmpty().associate { it.id to it.price?.value }
                    assertEquals(backend.auto.premium(vehicle, "OC_AC"), prices["OC_AC"])
                    // getValue throws if a variant is missing and !! fails if it has no price; the
                    // narrower variant must cost less.
                    assertTrue(prices.getValue("OC")!! < prices.getValue("OC_AC")!!)

                    val chosen = AutoPutQueryVariant(null, "OC_AC", true, PaymentType.SINGLE, null)
                    api.putQueryData(id, AutoPutQueryDataRequest(AutoPutQueryDataSections(variants = chosen))).first()
                    // Posting again after the put makes the chosen variant the current one in the
                    // state.
                    api.postQueryData(id, query).first().let { state.updateProcessQueryData(it); state.updateFromQueryData(it) }
                    assertEquals("OC_AC", state.findCurrentVariant()?.id)

                    state.updateProcessPaywall(api.postPayment(id).first())
                }
            }
            // Read after runBlocking; !! fails if postPayment left no transaction id.
            val transactionId = state.processData.paywallData?.transactionId!!
            // Delta 0.0 demands an exact match, and single() demands exactly one item in the
            // stub's transaction.
            assertEquals(backend.auto.premium(vehicle, "OC_AC"), backend.payments.transactions.getValue(transactionId).items.single().amount, 0.0)
            val activity = Robolectric.buildActivity(Activity::class.java).create().get()
            GlobalContext.get().get<ActivityNavigator>().openPayment(activity, transactionId)
            val started = shadowOf(activity).nextStartedActivity
            // Robolectric records the started intent, so only its target class is checked.
            assertEquals("pl.jalralin.moje.feature.paywall.PaywallActivity", started.component?.className)
        } finally {
            backend.stop()
        }
    }
}
