/*
 * Registers the visit booking flow with Koin. Factories are rebuilt on every request, viewModel
 * entries are held by the requesting owner, and the single VisitFacilityInteractor is one instance
 * shared by all its users for the container's lifetime. androidContext() supplies the application
 * Context given when Koin was started, not an activity.
 */
package pl.jalralin.moje.health.views.visit

import address2.AddressInteractor
import address2.AddressViewModel
import app.validation3.PhoneValidator
import autolaboratory.AutoLaboratoryViewModel
import bw.SuggestionsViewModel
import facilities.FacilitiesViewModel
import fw.ServiceViewModel
import hw.InvoiceViewModel
import interactor.HealthVisitInteractor
import interactors.VisitFacilityInteractor
import medicalservice.MedicalServiceInteractor
import notifications.VisitNotifications
import org.koin.android.ext.koin.androidContext
import org.koin.androidx.viewmodel.dsl.viewModel
import org.koin.dsl.module
import pl.jalralin.moje.health.interactors.HealthLaboratoryAutoInteractor
import pl.jalralin.moje.health.interactors.HealthTelemedicineRedirectInteractor
import pl.jalralin.moje.health.views.visit.thyp.VisitThankYouViewModel
import purchase.BuyPackageViewModel
import rs.AttachmentRepository
import specializations.SpecializationViewModel
import textmatching.TextMatcher
import visit.VisitRepository
import visit.VisitViewModel
import visitfacility.VisitFacilityViewModel
import xv.FacilityViewModel

/** The health visit booking flow: its shared state, steps' view models, interactors and the booking. */
val visitModule = module {
    // Which instance a step receives depends on the owner it is requested from. For example,
    // requests scoped to the activity share one instance across fragments, while requests scoped
    // to a fragment get their own.
    viewModel { VisitViewModel() }
    factory { MedicalServiceInteractor(get()) }
    factory { TextMatcher() }
    factory { PhoneValidator() }
    viewModel { ServiceViewModel(get(), get()) }
    viewModel { SuggestionsViewModel(get(), get()) }
    viewModel { FacilitiesViewModel(get(), get()) }
    // A single instance, so any state it holds is shared by every view model that receives it.
    single { VisitFacilityInteractor(get()) }
    viewModel { VisitFacilityViewModel(get(), androidContext(), get()) }
    viewModel { SpecializationViewModel(get(), get()) }
    factory { HealthVisitInteractor(get()) }
    factory { HealthTelemedicineRedirectInteractor(get(), get()) }
    viewModel { FacilityViewModel(get(), get()) }
    factory { HealthLaboratoryAutoInteractor(get(), get()) }
    viewModel { AutoLaboratoryViewModel(get(), get()) }
    // Declared with viewModel, so this repository is held by the requesting owner in the same way
    // as the view models.
    viewModel { AttachmentRepository(androidContext()) }
    viewModel { BuyPackageViewModel(get(), get()) }
    factory { VisitRepository(get()) }
    factory { VisitNotifications(androidContext()) }
    viewModel { InvoiceViewModel(get(), get()) }
    viewModel { VisitThankYouViewModel(get(), get(), get()) }
    factory { AddressInteractor(get()) }
    viewModel { AddressViewModel(get(), get()) }
}
