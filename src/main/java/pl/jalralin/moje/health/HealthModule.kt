package pl.jalralin.moje.health

import app.welsarel.WelsaRelViewModel
import calendar2.CalendarRepository
import health.settings.HealthSettingsViewModel
import health.settings.SettingsInteractor
import health.visits.HealthVisitsViewModel
import health3.HealthDataUseCase
import health3.HealthVisitsRepository
import org.koin.androidx.viewmodel.dsl.viewModel
import org.koin.dsl.module

/** The health module's definitions: the health settings, the medical packages offered for purchase, the user's visits. */
val healthModule = module {
    factory { SettingsInteractor(get()) }
    viewModel { HealthSettingsViewModel(get(), get()) }
    factory { HealthDataUseCase(get()) }
    viewModel { WelsaRelViewModel(get(), get()) }
    factory { CalendarRepository(get(), get()) }
    factory { HealthVisitsRepository(get(), get(), get(), get()) }
    viewModel { HealthVisitsViewModel(get(), get(), get()) }
}
