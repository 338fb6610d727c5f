/*
 * Tells Koin how to build each dashboard dependency. Every get() is filled from the same graph by
 * the type the constructor expects, at the moment the entry is requested, so the order of entries
 * here does not matter. Most entries are factories that build a new object per request.
 * BarcodeGenerator is the one shared single, and the viewModel entries hand out instances kept by
 * the requesting screen's ViewModelStore. UrlOpener and DeepLinkNavigator need values from the
 * caller, passed as parameters.
 */
package pl.jalralin.moje.feature.dashboard

import app.autoupload.flow.AuthenticatedFlowSource
import app.deeplink.DeepLinkNavigator
import app.links.UrlOpener
import app.offers.OffersViewModel
import app.products.ProductsViewModel
import app.push.PushTokenRegistrar
import app.serviceaccess.ServiceAccessViewModel
import app.settings2.SettingsInteractor
import app.settings2.SettingsViewModel
import app.sport.data.AuthenticatedFlowProvider
import app.ixtebex.StatementsViewModel
import app.statements2.GetHashAccessToServiceInteractor
import app.statements2.StatementsInteractor
import app.systemstatus.ModuleStatusRepository
import barcode.BarcodeGenerator
import calendar2.CalendarDashboard
import claims.ClaimsViewModel
import calendar2.EventReporter
import dashboard2.DashboardServiceFlows
import foryou.ForYouSpotsViewModel
import inappmessage.InAppMessageSource
import messages.MessagesViewModel
import notifications.MessageReportSender
import org.koin.android.ext.koin.androidApplication
import org.koin.android.ext.koin.androidContext
import org.koin.androidx.viewmodel.dsl.viewModel
import org.koin.core.parameter.parametersOf
import org.koin.dsl.module
import pl.jalralin.moje.feature.claims.usecase.LoadClaimsUseCase
import systemstatus2.SystemStatusInteractor
import valvivo.SpotsDatabaseHolder
import valvivo.SpotsRepository

/** The dashboard: its view models, the tabs' settings, status and offers, and the link opener and deep-link navigator it hands itself to. */
val dashboardModule = module {
    factory { SettingsInteractor(get()) }
    factory { AuthenticatedFlowProvider(get()) }
    factory { AuthenticatedFlowSource(get()) }
    factory { ModuleStatusRepository(get()) }
    factory { SystemStatusInteractor(get()) }
    factory { EventReporter(get()) }
    factory { CalendarDashboard(get()) }
    factory { LoadClaimsUseCase(get(), get(), get()) }
    factory { GetHashAccessToServiceInteractor(get()) }
    factory { StatementsInteractor(get(), get()) }
    factory { InAppMessageSource(get()) }
    factory { DashboardServiceFlows(get()) }
    factory { PushTokenRegistrar(get(), get()) }
    // The parameter is optional: a request made without parameters builds a UrlOpener with null.
    factory { params -> UrlOpener(params.getOrNull()) }
    // Requests must pass a DashboardActivity. It goes to the navigator directly and is forwarded
    // as the parameter when the third dependency is resolved.
    factory { params -> params.get<DashboardActivity>().let { DeepLinkNavigator(it, get(), get { parametersOf(it) }) } }
    factory { SpotsRepository(get(), get(), get()) }
    factory { SpotsDatabaseHolder(get()) }
    single { BarcodeGenerator() }
    factory { sas.tracking.SasEventTracker(get(), get()) }
    factory { MessageReportSender(androidContext()) }
    // This is a factory rather than a viewModel entry, so each injection builds a new instance
    // that no ViewModelStore keeps.
    factory { MessagesViewModel(get(), androidApplication(), get()) }
    viewModel { SettingsViewModel(get(), get()) }
    viewModel { OffersViewModel(get(), get()) }
    viewModel { ProductsViewModel(get(), get()) }
    viewModel { ClaimsViewModel(get(), get(), get()) }
    viewModel { ServiceAccessViewModel(get(), get()) }
    viewModel { ForYouSpotsViewModel(get(), get(), get(), get()) }
    viewModel { StatementsViewModel(get(), get()) }
    // The qualified name registers a second, distinct DashboardViewModel class; Koin keys entries
    // by class, so the two entries do not clash.
    viewModel { dashboard.DashboardViewModel(get(), get(), get()) }
    viewModel { DashboardViewModel(get(), get(), get(), get(), get(), get(), get(), get(), get()) }
}
