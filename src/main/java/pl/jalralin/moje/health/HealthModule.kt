package pl.jalralin.moje.health

import app.welsarel.WelsaRelViewModel
import health3.HealthDataUseCase
import org.koin.androidx.viewmodel.dsl.viewModel
import org.koin.dsl.module

/** The health module's definitions: the medical packages offered for purchase. */
val healthModule = module {
    factory { HealthDataUseCase(get()) }
    viewModel { WelsaRelViewModel(get(), get()) }
}
