package injection

import app.di6.buildModuleConfig
import app.rating.RateAppUseCase
import rateapp.RateAppPrompter
import rateapp.RateAppViewModel

val appModule = buildModuleConfig {
    // Factory bindings build a new instance on every injection, with dependencies resolved by
    // get().
    this.factory { RateAppPrompter(shownOnStartupUseCase = get()) }
    this.factory { RateAppUseCase(api = get()) }
    this.factory {
        RateAppViewModel(
            startupUseCase = get(), dispatchers = get(),
            shownOnStartupUseCase = get()
        )
    }
}
