/*
 * Registers the paywall's dependencies with Koin. Its interactors and helpers are singles, one
 * shared instance each, and its view models are scoped to their owners. The four PaywallViewModel
 * classes come from different packages and are separate definitions, told apart by their qualified
 * names.
 */
package pl.jalralin.moje.feature.paywall.di

import autopay.AutoPayMapper
import app.network.ImageLoaderHolder
import googlepay.GooglePayRequests
import org.koin.android.ext.koin.androidContext
import org.koin.androidx.viewmodel.dsl.viewModel
import org.koin.dsl.module
import paywall.analytics.PaywallAnalytics
import paywall.analytics.PaywallExitTracker
import pl.jalralin.moje.feature.paywall.interactor.PaywallInteractor
import tormetor.PaywallTransactionsInteractor
import tormetor.PaywallTransactionsViewModel

/** The paywall's interactors, view models and helpers. */
val paywallModule = module {
    single { PaywallInteractor(get(), get(), get(), get(), get(), get()) }
    single { PaywallTransactionsInteractor(get()) }
    single { GooglePayRequests() }
    single { AutoPayMapper() }
    single { PaywallExitTracker(get()) }
    single { PaywallAnalytics(get()) }
    // Built once with the application context, so the holder lives as long as the Koin container.
    single { ImageLoaderHolder(androidContext()) }
    viewModel { paywall3.PaywallViewModel(get()) }
    viewModel { app.paywall2.PaywallViewModel(get(), get()) }
    viewModel { paywall2.PaywallViewModel(get(), get()) }
    viewModel { paywall.PaywallViewModel(get(), get()) }
    viewModel { PaywallTransactionsViewModel(get(), get()) }
}
