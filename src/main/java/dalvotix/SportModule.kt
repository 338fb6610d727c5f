package dalvotix

import org.koin.androidx.viewmodel.dsl.viewModel
import org.koin.dsl.module
import settings.SettingsRemoteSource
import settings.SportSettingsViewModel

/** The sport card's definitions that app.di2.AppModules (listed before it) doesn't hold. */
val sportModule = module {
    factory { SettingsRemoteSource(get()) }
    viewModel { SportSettingsViewModel(get(), get()) }
    factory { graphiccode.GraphicCodeGenerator() }
    factory { app.card.CardNumberFormatter() }
}
