/*
 * Registers with Koin what the travel insurance flow uses. Interactors and analytics helpers are
 * singles, so every view model that resolves one shares the same instance. View models are created
 * per owner, and the address interactor is a factory, rebuilt on each lookup. Each get() is
 * resolved by type from the loaded modules.
 */
package pl.jalralin.moje.feature.voyager.di

import address2.AddressInteractor
import address2.AddressViewModel
import app.voyager.variant.VoyagerVariantViewModel
import feature.voyager.state.VoyagerViewModel
import org.koin.androidx.viewmodel.dsl.viewModel
import org.koin.dsl.module
import quotation.save.ProcessStatementViewModel
import app.validation3.EmailValidator
import regulationsui.VoyagerRegulationsViewModel
import ui.statements.StatementsViewModel
import viewmodel.CommandViewModel
import voyager.VoyagerOfferInteractor
import voyager.VoyagerPaymentInteractor
import voyager.VoyagerStatementsInteractor
import voyager.analytics.EventTracker
import voyager.analytics.OfferAnalyticsLogger
import sas.tracking.SasEventTracker
import voyager.initialdata.VoyagerInitialDataInteractor
import voyager.interactor.VoyagerVariantInteractor

/** The travel insurance flow's interactors and view models. */
val voyagerModule = module {
    // Singles, so any state they hold lasts as long as the Koin container, not one screen.
    single { VoyagerInitialDataInteractor(get(), get(), get()) }
    single { VoyagerVariantInteractor(get(), get()) }
    single { VoyagerOfferInteractor(get(), get(), get()) }
    single { VoyagerPaymentInteractor(get(), get()) }
    single { VoyagerStatementsInteractor(get(), get()) }
    single { OfferAnalyticsLogger(get()) }
    single { SasEventTracker(get(), get()) }
    single { EventTracker(get()) }
    viewModel { VoyagerViewModel(get()) }
    // A second VoyagerViewModel from another package: the qualified name keeps it a separate
    // definition from the one above.
    viewModel { app.voyager2.VoyagerViewModel(get(), get()) }
    viewModel { CommandViewModel(get(), get()) }
    viewModel { VoyagerVariantViewModel(get(), get()) }
    viewModel { StatementsViewModel(get(), get(), get()) }
    // The purchase: the insured's address forms and the statements' consents.
    factory { AddressInteractor(get()) }
    // Each AddressViewModel resolves a new AddressInteractor, since that is a factory.
    viewModel { AddressViewModel(get(), get()) }
    viewModel { VoyagerRegulationsViewModel() }
    // EmailValidator is created inline, so each view model gets its own.
    viewModel { ProcessStatementViewModel(get(), EmailValidator()) }
    // Separate from the ui.statements StatementsViewModel above; both take three resolved
    // arguments.
    viewModel { statements.StatementsViewModel(get(), get(), get()) }
}
