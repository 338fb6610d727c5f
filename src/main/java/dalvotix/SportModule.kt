package dalvotix

import org.koin.androidx.viewmodel.dsl.viewModel
import org.koin.dsl.module
import settings.SettingsRemoteSource
import settings.SportSettingsViewModel
import sport.subscriptions.SportSubscriptionsViewModel

/** The sport card's definitions (app.di2.AppModules) that stand in the build. */
val sportModule = module {
    factory { SettingsRemoteSource(get()) }
    viewModel { SportSettingsViewModel(get(), get()) }
    single { SubscriptionInteractor(get(), get(), get(), get()) }
    viewModel { SportSubscriptionsViewModel(get(), get()) }
}
