/*
 * Registers factory bindings for a prompter, a rating use case and a view model, each filling its
 * constructor arguments through get().
 */
package injection

import app.di6.buildModuleConfig
import app.rating.RateAppUseCase
import rateapp.RateAppPrompter
import rateapp.RateAppViewModel

val appModule = buildModuleConfig {
    this.factory { RateAppPrompter(appDataHolder = get()) }
    this.factory { RateAppUseCase(authenticatedApiRepository = get()) }
    this.factory {
        RateAppViewModel(
            rateAppInteractor = get(), dispatcher = get(),
            appDataHolder = get()
        )
    }
}
