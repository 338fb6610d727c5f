/*
 * Walks the visit booking steps in process, calling the same view models, interactors, repository
 * and HealthApi the screens use, against a StubBackend started per test instance and stopped after
 * each test. Most tests build a VisitState with the state helper, find facilities, load a week of
 * slots for one facility, select a facility and a slot, and book through VisitRepository. They
 * then inspect the backend's recorded visits or payments. LiveData results are awaited by idling
 * the main looper, and Flows are collected with runBlocking on the IO dispatcher. One test edits
 * the backend's settings map before the settings are first loaded.
 */
package pl.jalralin.moje.health.visit

import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.LiveData
import androidx.test.core.app.ApplicationProvider
import app.api.HealthApi
import backend.StubBackend
import cv.InvoiceFlow.InvoiceState
import doctorsdialog.DoctorsDialog
import health.settings.HealthSettingsViewModel
import hourrange.HourRange
import interactors.VisitFacilityInteractor
import java.net.URI
import java.time.LocalDate
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.single
import kotlinx.coroutines.runBlocking
import medicalservice.MedicalServiceInteractor
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.GlobalContext
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowLooper
import pl.jalralin.moje.BuildConfig
import pl.jalralin.moje.feature.webview.pak.client.jsbridge.model.DoctorJsBridge
import pl.jalralin.moje.feature.webview.pak.client.jsbridge.model.MedicalFacilityJsBridge
import pl.jalralin.moje.feature.webview.pak.client.jsbridge.model.MedicalReferralJs
import pl.jalralin.moje.feature.webview.pak.client.jsbridge.model.PatientJsBridge
import pl.jalralin.moje.health.interactors.HealthTelemedicineRedirectInteractor
import pl.jalralin.moje.health.interactors.HealthTelemedicineRedirectInteractor.RedirectResult
import pl.jalralin.moje.health.models.HealthFindFacilitiesLaboratoryRequest
import pl.jalralin.moje.health.models.HealthFindFacilitiesVisitRequest
import pl.jalralin.moje.health.models.HealthLocation
import pl.jalralin.moje.health.models.HealthTimeslotRequest
import pl.jalralin.moje.network.model.health.DoctorItem
import pl.jalralin.moje.network.model.health.HealthFacility
import pl.jalralin.moje.network.model.health.MedicalServiceType
import pl.jalralin.moje.network.model.health.ReservationType
import pl.jalralin.moje.network.model.settings.HealthSettingsResponse
import pl.jalralin.moje.ui.standard.recyclerview.listitem.AdditionalInfoListItem
import autolaboratory.AutoLaboratoryViewModel
import facilityitems.FacilityItem
import hw.InvoiceViewModel
import laboratory.AutoLaboratory.AutoLaboratoryState
import visit.BuyProcessType
import visit.VisitRepository
import visit.VisitRepository.VisitResult
import visit.VisitState
import visit.VisitType
import visitfacility.VisitFacilityViewModel
import visitfilter.FacilityTimeslots

/** The visit booking against the backend stand-in, a job at a time: the steps' view models and interactors, as the screens call them. */
@RunWith(RobolectricTestRunner::class)
class VisitBookingTest {

    private val backend = StubBackend(URI(BuildConfig.EXAMPLE_HOSTS).port).start()
    /**
     * Custom getters look up Koin and the API on each access instead of once at construction.
     */
    private val koin get() = GlobalContext.get()
    private val api get() = koin.get<HealthApi>()
    private val warsaw = HealthLocation(code = "WAW", name = "Warszawa")

    @After
    fun stop() = backend.stop()

    /**
     * Keeps the LiveData observed and idles the main looper every 20 ms until it has a value,
     * returning null after 20 seconds.
     */
    private fun <T> LiveData<T>.await(): T? {
        observeForever {}
        val deadline = System.currentTimeMillis() + 20_000
        while (System.currentTimeMillis() < deadline && value == null) {
            ShadowLooper.idleMainLooper(); Thread.sleep(20)
        }
        return value
    }

    /**
     * single() throws if the flow completes empty or emits more than once, so every call expects
     * exactly one result.
     */
    private fun <T> Flow<T>.get(): T = runBlocking(Dispatchers.IO) { single() }

    private fun settings(): HealthSettingsResponse = koin.get<HealthSettingsViewModel>().getSettings().await()!!

    /** The first step: the settings' first patient, the service with the patient's contracts, Warsaw. */
    private fun state(type: VisitType, service: String, serviceType: MedicalServiceType, settings: HealthSettingsResponse = settings()) =
        VisitState(visitType = type, patient = settings.getPatients().first(), location = warsaw).apply {
            // Settings that call for the buy process mark the state BUY before any service is
            // chosen.
            if (settings.isBuyProcessForVisit()) processType = BuyProcessType.BUY
            val services = koin.get<MedicalServiceInteractor>()
            // Keeps only the service with the given code; an unknown code leaves an empty
            // selection here rather than failing.
            val chosen = services.getMedicalServices(serviceType, false).get().services!!.filter { it.serviceCode == service }
            // A patient without a cengurId skips the contract lookup.
            val contracts = patient!!.cengurId?.let { services.fetchContractsForPatient(it, chosen).get() }
            // Contract services win when the lookup ran. Otherwise each chosen service is wrapped
            // as it is, with a null matching rule code.
            updateSelection(contracts?.services?.toMutableList() ?: chosen.map { visit.SelectedService(it) }.toMutableList(), contracts?.matchingRuleCode)
        }

    private fun facilities(state: VisitState) = api.findFacilities(HealthFindFacilitiesVisitRequest.fromSavedState(state)).get().facilities!!

    /** The facility's slots of the coming week, as its row loads them. */
    private fun week(state: VisitState, facility: HealthFacility, settings: HealthSettingsResponse) = LocalDate.now().let { from ->
        val to = from.plusDays(6)
        // The window starts today and ends six days later, so seven days counted inclusively, and
        // both dates are passed as ISO strings.
        koin.get<VisitFacilityInteractor>().loadTimeslots(HealthTimeslotRequest.create(state, facility, settings, "$from", "$to"), facility.code!!, "$from", "$to").get()
    }

    /**
     * Books whatever the state currently selects; the first test books the same state twice.
     */
    private fun book(state: VisitState, settings: HealthSettingsResponse) = koin.get<VisitRepository>().fetch(state, settings).get()

    @Test
    fun aStationaryVisitIsBookedAtASlotOfAFacilityFoundByServiceAndPlaceAndItsSlotIsThenTaken() {
        val settings = settings()
        val state = state(VisitType.CONSULTATION, "INT", MedicalServiceType.CONSULTATION, settings)
        // The contract lookup is expected to have priced the single INT service with a discount of
        // 100.
        assertEquals(100, state.services!!.single().discount)
        val found = facilities(state)
        assertEquals(listOf("F1", "F2", "F3"), found.map { it.code })
        val slots = week(state, found.first(), settings).timeslots.flatMap { it.slots }
        // Times are compared as strings, which orders them correctly only for zero-padded HH:mm
        // values.
        assertTrue(slots.isNotEmpty() && slots.all { it.visitTime!! <= "14:00" })
        state.selectFacility(found.first())
        state.selectSlot(slots.first())

        assertTrue(book(state, settings) is VisitResult.Success)
        assertEquals(listOf("Internista" to found.first().name), backend.health.visits.map { it["description"] to it["medicalFacilityName"] })
        // Once booked, the slot's visitId must no longer be offered, and booking it again must
        // fail.
        assertTrue(week(state, found.first(), settings).timeslots.flatMap { it.slots }.none { it.visitId == slots.first().visitId })
        assertTrue(book(state, settings) is VisitResult.Failure)
    }

    @Test
    fun aReferralVisitNamesTheReferringSpecializationAndFacility() {
        val settings = settings()
        val state = state(VisitType.CONSULTATION, "KAR", MedicalServiceType.CONSULTATION, settings)
        // KAR is expected to need a referral, so the referral's specialization, facility and date
        // are filled in before the facility search.
        assertTrue(state.isReferral)
        val specialization = api.getSpecializations("KAR").get().first()
        assertEquals("Lekarz rodzinny", specialization.name)
        state.referral.specialization = specialization
        state.referral.facility = api.getReferralFacilities(specialization.code).get().first { it.code == "F2" }
        state.referral.date = LocalDate.now().minusDays(2)
        val facility = facilities(state).first()
        state.selectFacility(facility)
        state.selectSlot(week(state, facility, settings).timeslots.flatMap { it.slots }.first())

        assertTrue(book(state, settings) is VisitResult.Success)
        // The booked visit must carry F2, the referring facility chosen above.
        assertEquals("F2", backend.health.visits.single()["referringFacilityCode"])
    }

    @Test
    fun aPortalsLaboratoryReferralLoadsItsServicesAndATeleconsultationRedirectFindsItsFacility() {
        val settings = settings()
        val lab = VisitState(visitType = VisitType.LABORATORY_AUTO)
        val referral = MedicalReferralJs(accessCode = "KOD-1", creationDate = "${LocalDate.now().minusDays(1)}", medicalProcedureCodes = listOf("MORF", "TSH"),
            doctor = DoctorJsBridge("Anna", "Lis", "Internista"), patient = PatientJsBridge("P1"))
        // Loading the portal referral fills lab's services from its procedure codes, in the same
        // order.
        assertEquals(AutoLaboratoryState.Success, koin.get<AutoLaboratoryViewModel>().loadAutoLaboratory(referral, settings, lab).await())
        assertEquals(listOf("MORF", "TSH"), lab.services!!.map { it.service.serviceCode })
        lab.location = warsaw
        // The location is set only after loading; the laboratory search then reads the filled
        // state.
        assertEquals(listOf("L1"), api.findLaboratoryFacilities(HealthFindFacilitiesLaboratoryRequest.fromSavedState(lab)).get().facilities!!.map { it.code })

        val stationary = state(VisitType.CONSULTATION, "DER", MedicalServiceType.CONSULTATION, settings)
        // The redirect to TDER is expected to return the teleconsultation facilities and to switch
        // the stationary state's visit type in place.
        val redirect = koin.get<HealthTelemedicineRedirectInteractor>().observeRedirect("TDER", false, stationary).get()
        assertEquals(listOf("T1"), (redirect as RedirectResult.Success).facilitiesResponse.facilities!!.map { it.code })
        assertEquals(VisitType.TELECONSULTATION_REDIRECTION, stationary.visitType)
    }

    @Test
    fun aVisitWithAFeeGoesThroughTheInvoiceToAnUnpaidTransaction() {
        // Removing cengurId, children and insurance before the settings load sends the patient
        // through the cengurId flow with fee-for-service pricing, which the next assertion checks.
        backend.health.settings.remove("cengurId")
        backend.health.settings["children"] = emptyList<Any>()
        backend.health.settings["containsHealthInsurance"] = false
        val settings = settings()
        val state = state(VisitType.CONSULTATION, "DER", MedicalServiceType.CONSULTATION, settings)
        assertTrue(state.isCengurIdFlow && state.isFFS)
        val facility = facilities(state).first()
        // The third argument is the delta, so the price must be exactly 200.
        assertEquals(200.0, facility.price!!.value!!, 0.0)
        state.selectFacility(facility)
        state.selectSlot(week(state, facility, settings).timeslots.flatMap { it.slots }.first())
        // The invoice step gets the state holding the booking response; the last assertion expects
        // that response's generated cengurId to be saved in the backend's settings.
        state.bookingResponse = (book(state, settings) as VisitResult.Success).response

        val invoice = koin.get<InvoiceViewModel>().invoiceStateFor(state, settings, 30).await()
        // A Paywall's url is the key of the backend's recorded transaction.
        val transaction = (invoice as InvoiceState.Paywall).url
        assertEquals(listOf(200.0), backend.payments.transactions.getValue(transaction).items.map { it.amount })
        // The transaction exists but hasn't been paid.
        assertTrue(transaction !in backend.paidTransactions)
        assertEquals(state.bookingResponse!!.generatedCengurId, backend.health.settings["cengurId"])
    }

    @Test
    fun aPartOfTheDayWithNoSlotLeavesNoFacilityAndSaysSo() {
        val settings = settings()
        val state = state(VisitType.CONSULTATION, "INT", MedicalServiceType.CONSULTATION, settings)
        // Only online-reservation facilities get rows, each holding its own week of slots and a
        // pair of empty strings.
        val rows = facilities(state).filter { it.reservationType == ReservationType.ONLINE }.map { FacilityItem(it, "" to "", mutableListOf(week(state, it, settings))) }
        val viewModel = koin.get<VisitFacilityViewModel>()
        val evening = FacilityTimeslots(hourRanges = listOf(HourRange.EVENING))
        viewModel.setFilter(evening)
        // No online facility has an evening slot, so the filter leaves only the info row with the
        // no-match message.
        val shown = viewModel.filterItems(rows, evening, emptyList()).value!!
        assertEquals(listOf("Żadna placówka nie spełnia wybranych kryteriów."), shown.map { (it as AdditionalInfoListItem).text })
        viewModel.setFilter(FacilityTimeslots(hourRanges = listOf(HourRange.MORNING)))
        // The morning filter is expected to give two items.
        assertEquals(2, viewModel.filterItems(rows, FacilityTimeslots(hourRanges = listOf(HourRange.MORNING)), emptyList()).value!!.size)
    }

    @Test
    fun aFacilitysDoctorsDialogOpenWhileTheScreenIsRecreatedClosesInsteadOfCrashing() {
        // A bare AppCompatActivity is enough to host the dialog through its fragment manager.
        val screen = Robolectric.buildActivity(AppCompatActivity::class.java).setup()
        val listener = object : DoctorsDialog.Listener {
            override fun onDoctorsSelected(facility: HealthFacility, filteredDoctors: List<DoctorItem>, dateFrom: String, dateTo: String) = Unit
        }
        DoctorsDialog(HealthFacility(code = "F1", name = "Przychodnia"), true, listOf(DoctorItem("Anna Lis", false, 120.0), DoctorItem("Jan Nowak", true, null)),
            emptyList(), "2026-01-05", "2026-01-11", listener).show(screen.get().supportFragmentManager, "doctors_dialog_tag")
        // Idling lets the fragment transaction from show() commit before the lookup.
        ShadowLooper.idleMainLooper()
        assertTrue(screen.get().supportFragmentManager.findFragmentByTag("doctors_dialog_tag") is DoctorsDialog)
        // recreate() destroys and rebuilds the activity. The dialog is expected to be gone
        // afterwards rather than restored, so the tag lookup finds nothing.
        screen.recreate()
        ShadowLooper.idleMainLooper()
        assertEquals(null, screen.get().supportFragmentManager.findFragmentByTag("doctors_dialog_tag"))
    }

    @Test
    fun anAddressWithoutAHouseNumberReadsWithoutNull() {
        // A missing house number and, in the portal model, a missing zip code both drop out of the
        // joined text instead of reading as null.
        assertEquals("Polna, 00-950 Warszawa", HealthFacility(street = "Polna", zipCode = "00-950", city = "Warszawa").formattedAddress)
        assertEquals("Polna, Warszawa", MedicalFacilityJsBridge(city = "Warszawa", street = "Polna").formattedAddress)
    }
}
