/*
 * Registers the health definitions with Koin, and each get() in a constructor call resolves that
 * argument by type from the whole graph, which can include other modules. The factory entries
 * build a new instance on every request. The viewModel entries are kept by the owner that requests
 * them, such as a fragment or an activity, and that instance survives the owner's configuration
 * changes.
 */
package pl.jalralin.moje.health

import android.content.Context
import app.pribenex.HealthPacketsViewModel
import app.welsarel.ProphylacticPackagesViewModel
import calendar2.CalendarRepository
import declarations.HealthDeclarationsViewModel
import health.AppLinkHandler
import health.settings.HealthSettingsViewModel
import health.settings.SettingsInteractor
import health.settings2.HealthBuyVisitViewModel
import health.visits.HealthVisitsViewModel
import health3.HealthDataUseCase
import health3.HealthSettingsUseCase
import health3.HealthSummaryUseCase
import health3.HealthVisitsRepository
import org.koin.androidx.viewmodel.dsl.viewModel
import org.koin.dsl.module
import systemstatus.SystemStatusFlow
import zenritro.HealthViewModel

/** The health module's definitions: the module's status, the health settings, the medical packages offered for purchase, the user's visits, packets and refund claims. */
val healthModule = module {
    factory { SettingsInteractor(get()) }
    viewModel { HealthSettingsViewModel(get(), get()) }
    factory { SystemStatusFlow(get()) }
    viewModel { HealthViewModel(get(), get()) }
    factory { HealthDataUseCase(get()) }
    viewModel { ProphylacticPackagesViewModel(get(), get()) }
    factory { CalendarRepository(get(), get()) }
    factory { HealthVisitsRepository(get(), get(), get(), get()) }
    viewModel { HealthVisitsViewModel(get(), get(), get()) }
    factory { HealthSummaryUseCase(get()) }
    viewModel { HealthPacketsViewModel(get(), get()) }
    factory { HealthSettingsUseCase(get(), get()) }
    viewModel { HealthDeclarationsViewModel(get(), get()) }
    viewModel { HealthBuyVisitViewModel(get(), get()) }
    // The Context is not taken from the graph: each request must pass it as an injection
    // parameter, for example with parametersOf(context), while the other two arguments are
    // resolved as usual.
    factory { (context: Context) -> AppLinkHandler(context, get(), get()) }
}
