package dalvotix

import app.avatar.AvatarSyncUseCase
import app.avatar.SportActivityStore
import app.avatar.SportDictionaryRepository
import app.avatar.SportErrorMapper
import app.sport.details.SportFacilityDetailsViewModel
import app.subscription.ui.CodePersonChooseViewModel
import app.sport.history.SportActivityHistoryInteractor
import initial.HomeViewModel
import search2.SportSearchViewModel
import sport.activities.SportActivitiesViewModel
import sport.code.SportCodeViewModel
import sport.history.SportHistoryViewModel
import org.koin.androidx.viewmodel.dsl.viewModel
import org.koin.dsl.module
import pl.jalralin.moje.sport.views.initial.usecase.LoadSportModuleUseCase
import settings.SettingsRemoteSource
import settings.SportSettingsViewModel
import sport.subscriptions.SportSubscriptionsViewModel

/** The sport card's definitions (app.di2.AppModules) that stand in the build. */
val sportModule = module {
    factory { SettingsRemoteSource(get()) }
    viewModel { SportSettingsViewModel(get(), get()) }
    single { SubscriptionInteractor(get(), get(), get(), get()) }
    viewModel { SportSubscriptionsViewModel(get(), get()) }
    factory { LoadSportModuleUseCase(get(), get(), get(), get()) }
    viewModel { HomeViewModel(get(), get()) }
    single { SportSearchService(get()) }
    viewModel { SportSearchViewModel(get(), get()) }
    factory { SportActivityStore(get()) }
    factory { graphiccode.GraphicCodeGenerator() }
    single { SportActivityHistoryInteractor(get(), get(), get()) }
    single { SportDictionaryRepository(get()) }
    factory { AvatarSyncUseCase(get()) }
    viewModel { SportActivitiesViewModel(get(), get(), get(), get()) }
    single { SportErrorMapper(get()) }
    viewModel { SportCodeViewModel(get(), get(), get()) }
    viewModel { SportHistoryViewModel(get(), get()) }
    factory { DalvoTixInteractor(get(), get(), get(), get()) }
    viewModel { SportFacilityDetailsViewModel(get(), get(), get()) }
    viewModel { CodePersonChooseViewModel(get(), get()) }
}
