/*
 * Builds the app's Koin dependency graph. Each of the thirteen module values passes its new Module
 * to a private create function. That function registers bindings whose lambdas forward the
 * resolving Scope and ParametersHolder to one builder function per bound type. Builders fetch
 * their constructor arguments with scope.get only when an instance is requested, so a binding may
 * depend on a type registered in any other module of the list. Types bound with single are built
 * once and then shared, while factory bindings produce a new object on every request. getModules
 * hands out the combined list.
 */
package app.di2

import android.content.Context
import app.api.SportApi
import app.avatar.AvatarFileStore
import app.avatar.AvatarSyncUseCase
import app.avatar.SportActivityStore
import app.avatar.SportDictionaryRepository
import app.avatar.SportErrorMapper
import app.core.AppSingleton
import app.error.ErrorHandler
import app.location.LocationProviderBase
import app.sport.cropping.CroppingViewModel
import app.sport.data.SportModuleFlowProvider
import app.sport.details.SportFacilityDetailsViewModel
import app.sport.errors.SportErrorHandler
import app.sport.history.SportActivityHistoryInteractor
import app.statements2.StatementsInteractor
import app.storage.SportCardRepository
import app.storage.SportModuleStorage
import app.storage.UserDataStorage
import app.subscription.ui.CodePersonChooseViewModel
import app.systemstatus.ModuleStatusRepository
import app.util5.DeviceInfo2
import app.dispatchers.CoroutinesDispatcherProvider
import app.session.SessionManager
import avatar.AvatarViewModel
import avatar2.AvatarLoader
import initial.HomeViewModel
import okhttp3.Cache
import onboarding.RequiredStatementViewModel
import org.koin.core.module.Module
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope
import org.koin.dsl.module
import pl.jalralin.moje.sport.views.initial.usecase.LoadSportModuleUseCase
import pl.jalralin.moje.storage.database.sport.SportDatabase
import search.FiltersViewStateMapper
import search.SearchFiltersViewModel
import search.SearchViewModel
import search2.SportSearchViewModel
import sport.activities.SportActivitiesViewModel
import sport.code.SportCodeViewModel
import sport.history.SportHistoryViewModel
import jalbevan.LikedActivitiesViewModel
import sport.subscriptions.SportSubscriptionsViewModel
import dalvotix.SportDetailsInteractor
import dalvotix.SportSearchService
import dalvotix.SubscriptionInteractor
import branotor.SportDialogs
import ui.dialog.DialogHelper

/**
 * Definicje modułów DI
 */
object AppModules {

    // =========================================================
    // MODULE CALLS
    // =========================================================

    private val singletonModule = module {
        // The module lambda runs with the freshly created Module as its receiver, so this passes
        // that Module to the builder; every module value below follows the same pattern.
        createSingletonModule(this)
    }

    private val dataModule = module {
        createDataModule(this)
    }

    private val coreModule = module {
        createCoreModule(this)
    }

    private val settingsModule = module {
        createSettingsModule(this)
    }

    private val sportModule = module {
        createSportModule(this)
    }

    private val formModule = module {
        createFormModule(this)
    }

    private val useCaseModule = module {
        createUseCaseModule(this)
    }

    private val navModule = module {
        createNavModule(this)
    }

    private val storageModule = module {
        createStorageModule(this)
    }

    private val featureModule = module {
        createFeatureModule(this)
    }

    private val planModule = module {
        createPlanModule(this)
    }

    private val routeModule = module {
        createRouteModule(this)
    }

    private val profileModule = module {
        createProfileModule(this)
    }
    // =========================================================
    // END MODULE CALLS
    // =========================================================

    fun getModules(): List<Module> = allModules

    /**
     * featureModules must stay declared above allModules, because object properties initialize top
     * to bottom; placed below, it would still be null when allModules appends it, and initializing
     * AppModules would fail with a NullPointerException.
     */
    private val featureModules = listOf(
        useCaseModule, navModule, storageModule, featureModule,
        planModule, sportModule, formModule, routeModule, profileModule
    )

    /**
     * The list holds data, core, settings and singleton first, then the nine feature modules;
     * because builders resolve their arguments through scope.get at creation time, this order does
     * not limit which module may refer to which.
     */
    private val allModules = listOf(
        dataModule, coreModule, settingsModule, singletonModule
    ) + featureModules
    // =========================================================
// SINGLETON MODULE
// =========================================================

    private fun createSingletonModule(module: Module) {
        // createAppSingleton returns the Kotlin object AppSingleton itself, so single only exposes
        // that one existing instance through Koin rather than constructing anything.
        module.single<AppSingleton> { createAppSingleton(this, it) }
    }

    /**
     * Every builder in this object receives the ParametersHolder, but none reads it, so parameters
     * a caller passes to get or inject are ignored.
     */
    private fun createAppSingleton(scope: Scope, it: ParametersHolder): AppSingleton {
        return AppSingleton
    }

    // =========================================================
// DATA MODULE
// =========================================================

    private fun createDataModule(module: Module) {
        // SportActivityStore and SportErrorHandler are factories, so each request builds a new
        // one; the other five bindings here are singles, created on first request and reused
        // afterwards.
        module.single<AvatarLoader> { createPlaceholderState(this, it) }
        module.single<AvatarFileStore> { createContextHelper(this, it) }
        module.factory<SportActivityStore> { createSportDao(this, it) }
        module.single<SubscriptionInteractor> { createSportRepository(this, it) }
        // This interactor is a single but depends on the factory SportActivityStore, so it keeps
        // the one store created at its first resolution, separate from the stores later handed to
        // view models.
        module.single<SportActivityHistoryInteractor> { createSyncRepository(this, it) }
        module.single<SportDialogs> { createRemoteService(this, it) }
        module.factory<SportErrorHandler> { createSyncUseCase(this, it) }
    }

    private fun createPlaceholderState(scope: Scope, it: ParametersHolder): AvatarLoader {
        // Takes no arguments, and as a single it is constructed only once, on first request.
        return AvatarLoader()
    }

    private fun createContextHelper(scope: Scope, it: ParametersHolder): AvatarFileStore {
        // Requires a Context binding in the running Koin application; without one, scope.get
        // throws when AvatarFileStore is first requested.
        return AvatarFileStore(scope.get<Context>())
    }

    private fun createSportDao(scope: Scope, it: ParametersHolder): SportActivityStore {
        return SportActivityStore(scope.get<SportDatabase>())
    }

    /**
     * One shared instance serves the view models in the feature, form and plan modules, the sport
     * details interactor and the history interactor, so any state it keeps is common to all of
     * them.
     */
    private fun createSportRepository(scope: Scope, it: ParametersHolder): SubscriptionInteractor {
        return SubscriptionInteractor(
            scope.get<SportApi>(),
            scope.get<UserDataStorage>(),
            scope.get<SportCardRepository>(),
            scope.get<Cache>()
        )
    }

    private fun createSyncRepository(scope: Scope, it: ParametersHolder): SportActivityHistoryInteractor {
        return SportActivityHistoryInteractor(
            scope.get<SportApi>(),
            scope.get<SportActivityStore>(),
            scope.get<SubscriptionInteractor>()
        )
    }

    private fun createRemoteService(scope: Scope, it: ParametersHolder): SportDialogs {
        return SportDialogs(scope.get<DialogHelper>())
    }

    private fun createSyncUseCase(scope: Scope, it: ParametersHolder): SportErrorHandler {
        // Each handler is new, but every handler receives the same single SportDialogs and
        // therefore the one DialogHelper that instance was built with.
        return SportErrorHandler(
            scope.get<SportDialogs>(),
            scope.get<ErrorHandler>()
        )
    }
// =========================================================
// FEATURE MODULE
// =========================================================

    private fun createFeatureModule(module: Module) {
        // Both view models are factories, so each request yields its own instance, while the
        // SubscriptionInteractor and AvatarFileStore behind them remain the shared singles.
        module.factory<SportSubscriptionsViewModel> { createSportViewModel(this, it) }
        // This binds the imported avatar.AvatarViewModel; the plan module binds
        // onboarding.AvatarViewModel, a distinct type, so the two bindings use different keys and
        // do not override each other.
        module.factory<AvatarViewModel> { createSportSettingsViewModel(this, it) }
    }

    private fun createSportViewModel(scope: Scope, it: ParametersHolder): SportSubscriptionsViewModel {
        return SportSubscriptionsViewModel(
            scope.get<SubscriptionInteractor>(),
            scope.get<CoroutinesDispatcherProvider>()
        )
    }

    private fun createSportSettingsViewModel(scope: Scope, it: ParametersHolder): AvatarViewModel {
        return AvatarViewModel(
            scope.get<AvatarFileStore>(),
            scope.get<CoroutinesDispatcherProvider>()
        )
    }
// =========================================================
// ROUTE MODULE
// =========================================================

    private fun createRouteModule(module: Module) {
        module.factory<SportHistoryViewModel> { createRouteViewModel(this, it) }
    }

    private fun createRouteViewModel(scope: Scope, it: ParametersHolder): SportHistoryViewModel {
        // Reads through the single SportActivityHistoryInteractor, which also feeds
        // SportActivitiesViewModel, so both screens see the same interactor.
        return SportHistoryViewModel(
            scope.get<SportActivityHistoryInteractor>(),
            scope.get<CoroutinesDispatcherProvider>()
        )
    }
// =========================================================
// NAV MODULE
// =========================================================

    private fun createNavModule(module: Module) {
        module.factory<CodePersonChooseViewModel> { createNavViewModel(this, it) }
    }

    private fun createNavViewModel(scope: Scope, it: ParametersHolder): CodePersonChooseViewModel {
        // SportDetailsInteractor is a factory in the sport module, so this view model gets its own
        // interactor rather than sharing one with SportFacilityDetailsViewModel.
        return CodePersonChooseViewModel(
            scope.get<SportDetailsInteractor>(),
            scope.get<CoroutinesDispatcherProvider>()
        )
    }
// =========================================================
// STORAGE MODULE
// =========================================================

    private fun createStorageModule(module: Module) {
        // The mapper is a single, so the SportApi resolved at its first creation serves every
        // SportCodeViewModel built later.
        module.single<SportErrorMapper> { createStorageSource(this, it) }
        module.factory<SportCodeViewModel> { createStorageViewModel(this, it) }
    }

    private fun createStorageSource(scope: Scope, it: ParametersHolder): SportErrorMapper {
        return SportErrorMapper(
            scope.get<SportApi>()
        )
    }

    private fun createStorageViewModel(scope: Scope, it: ParametersHolder): SportCodeViewModel {
        // SettingsRemoteSource is written with its package prefix because it is not imported; it
        // is resolved the same way as the other two arguments.
        return SportCodeViewModel(
            scope.get<SportErrorMapper>(),
            scope.get<settings.SettingsRemoteSource>(),
            scope.get<CoroutinesDispatcherProvider>()
        )
    }
// =========================================================
// USE CASE MODULE
// =========================================================

    private fun createUseCaseModule(module: Module) {
        // All four bindings here are factories, so every request for a view model also builds new
        // instances of any factory-bound dependencies it asks for.
        module.factory<SportActivitiesViewModel> { createSportPresenter(this, it) }
        module.factory<SportModuleFlowProvider> { createSessionUseCase(this, it) }
        module.factory<LoadSportModuleUseCase> { createLoadSportModuleUseCase(this, it) }
        module.factory<HomeViewModel> { createHomeViewModel(this, it) }
    }

    private fun createSportPresenter(scope: Scope, it: ParametersHolder): SportActivitiesViewModel {
        // Combines the shared history interactor with a new AvatarSyncUseCase and a new
        // SportActivityStore on each creation.
        return SportActivitiesViewModel(
            scope.get<SportActivityHistoryInteractor>(),
            scope.get<AvatarSyncUseCase>(),
            scope.get<SportActivityStore>(),
            scope.get<CoroutinesDispatcherProvider>()
        )
    }

    private fun createSessionUseCase(scope: Scope, it: ParametersHolder): SportModuleFlowProvider {
        // As a factory, each RequiredStatementViewModel receives its own provider instance, built
        // from SportApi and DeviceInfo2.
        return SportModuleFlowProvider(
            scope.get<SportApi>(),
            scope.get<DeviceInfo2>()
        )
    }

    private fun createLoadSportModuleUseCase(scope: Scope, it: ParametersHolder): LoadSportModuleUseCase {
        // Needs SportApi, ModuleStatusRepository, DeviceInfo2 and SportModuleStorage to be bound
        // in the running application; a missing one makes scope.get throw when the use case is
        // first built.
        return LoadSportModuleUseCase(
            scope.get<SportApi>(),
            scope.get<ModuleStatusRepository>(),
            scope.get<DeviceInfo2>(),
            scope.get<SportModuleStorage>()
        )
    }

    private fun createHomeViewModel(scope: Scope, it: ParametersHolder): HomeViewModel {
        // Because LoadSportModuleUseCase is a factory, each HomeViewModel creation also builds a
        // fresh use case.
        return HomeViewModel(
            scope.get<LoadSportModuleUseCase>(),
            scope.get<CoroutinesDispatcherProvider>()
        )
    }
// =========================================================
// SPORT MODULE
// =========================================================

    private fun createSportModule(module: Module) {
        module.factory<SportDetailsInteractor> { createSportService(this, it) }
        module.factory<SportFacilityDetailsViewModel> { createSportScreenModel(this, it) }
    }

    private fun createSportService(scope: Scope, it: ParametersHolder): SportDetailsInteractor {
        // Built anew per request, yet wired to the shared SubscriptionInteractor, together with a
        // new SportActivityStore and the location provider.
        return SportDetailsInteractor(
            scope.get<SportApi>(),
            scope.get<SubscriptionInteractor>(),
            scope.get<SportActivityStore>(),
            scope.get<LocationProviderBase>()
        )
    }

    private fun createSportScreenModel(scope: Scope, it: ParametersHolder): SportFacilityDetailsViewModel {
        // Receives a new SportDetailsInteractor plus a second SportActivityStore distinct from the
        // one inside that interactor, since both bindings are factories; one view model therefore
        // holds two store instances.
        return SportFacilityDetailsViewModel(
            scope.get<SportDetailsInteractor>(),
            scope.get<SportActivityStore>(),
            scope.get<CoroutinesDispatcherProvider>()
        )
    }
// =========================================================
// FORM MODULE
// =========================================================

    private fun createFormModule(module: Module) {
        module.factory<FiltersViewStateMapper> { createFormState(this, it) }
        module.factory<SearchFiltersViewModel> { createFormViewModel(this, it) }
    }

    private fun createFormState(scope: Scope, it: ParametersHolder): FiltersViewStateMapper {
        return FiltersViewStateMapper()
    }

    private fun createFormViewModel(scope: Scope, it: ParametersHolder): SearchFiltersViewModel {
        // Mixes the singles SportDictionaryRepository, SportSearchService and
        // SubscriptionInteractor with a new FiltersViewStateMapper created for each view model.
        return SearchFiltersViewModel(
            scope.get<SportDictionaryRepository>(),
            scope.get<FiltersViewStateMapper>(),
            scope.get<SportSearchService>(),
            scope.get<SubscriptionInteractor>(),
            scope.get<CoroutinesDispatcherProvider>()
        )
    }
// =========================================================
// PROFILE MODULE
// =========================================================

    private fun createProfileModule(module: Module) {
        module.factory<LikedActivitiesViewModel> { createProfileViewModel(this, it) }
    }

    private fun createProfileViewModel(scope: Scope, it: ParametersHolder): LikedActivitiesViewModel {
        // Each instance gets its own SportActivityStore from the factory binding, not the one held
        // by the history interactor.
        return LikedActivitiesViewModel(
            scope.get<SportActivityStore>(),
            scope.get<CoroutinesDispatcherProvider>()
        )
    }
// =========================================================
// PLAN MODULE
// =========================================================

    private fun createPlanModule(module: Module) {
        module.factory<RequiredStatementViewModel> { createPlanUseCase(this, it) }
        module.factory<onboarding.AvatarViewModel> { createPlanViewModel(this, it) }
        module.factory<CroppingViewModel> { createRouteState(this, it) }
    }

    private fun createPlanUseCase(scope: Scope, it: ParametersHolder): RequiredStatementViewModel {
        // Takes six dependencies; its SportModuleFlowProvider is new per view model, while
        // SubscriptionInteractor and the dispatcher provider come from the graph like everywhere
        // else.
        return RequiredStatementViewModel(
            scope.get<SportModuleStorage>(),
            scope.get<SubscriptionInteractor>(),
            scope.get<StatementsInteractor>(),
            scope.get<SportModuleFlowProvider>(),
            scope.get<SessionManager>(),
            scope.get<CoroutinesDispatcherProvider>()
        )
    }

    private fun createPlanViewModel(scope: Scope, it: ParametersHolder): onboarding.AvatarViewModel {
        // This view model, CroppingViewModel and avatar.AvatarViewModel all receive the single
        // AvatarFileStore, so the three work against the same store instance.
        return onboarding.AvatarViewModel(
            scope.get<SubscriptionInteractor>(),
            scope.get<AvatarFileStore>(),
            scope.get<CoroutinesDispatcherProvider>()
        )
    }

    private fun createRouteState(scope: Scope, it: ParametersHolder): CroppingViewModel {
        // A new CroppingViewModel is built on every request, sharing the AvatarFileStore described
        // above.
        return CroppingViewModel(
            scope.get<AvatarFileStore>(),
            scope.get<CoroutinesDispatcherProvider>()
        )
    }
// =========================================================
// SETTINGS MODULE
// =========================================================

    private fun createSettingsModule(module: Module) {
        module.factory<SearchViewModel> { createSettingsStore(this, it) }
        module.factory<SportSearchViewModel> { createSettingsViewModel(this, it) }
        // SportSearchService is a single, so SportSearchViewModel and SearchFiltersViewModel in
        // the form module use the same service instance.
        module.single<SportSearchService> { createLocalStore(this, it) }
    }

    private fun createSettingsStore(scope: Scope, it: ParametersHolder): SearchViewModel {
        // SearchViewModel is constructed with no arguments, so nothing from the graph is injected
        // into it.
        return SearchViewModel()
    }

    private fun createSettingsViewModel(scope: Scope, it: ParametersHolder): SportSearchViewModel {
        return SportSearchViewModel(
            scope.get<SportSearchService>(),
            scope.get<CoroutinesDispatcherProvider>()
        )
    }

    private fun createLocalStore(scope: Scope, it: ParametersHolder): SportSearchService {
        return SportSearchService(
            scope.get<SportApi>()
        )
    }
// =========================================================
// CORE MODULE
// =========================================================

    private fun createCoreModule(module: Module) {
        // The dictionary repository is a single used by SearchFiltersViewModel directly and by
        // every AvatarSyncUseCase.
        module.single<SportDictionaryRepository> { createCoreService(this, it) }
        module.factory<AvatarSyncUseCase> { createCoreRepository(this, it) }
    }

    private fun createCoreService(scope: Scope, it: ParametersHolder): SportDictionaryRepository {
        return SportDictionaryRepository(
            scope.get<SportApi>()
        )
    }

    private fun createCoreRepository(scope: Scope, it: ParametersHolder): AvatarSyncUseCase {
        // Each use case is a new object, but all of them wrap the one shared
        // SportDictionaryRepository.
        return AvatarSyncUseCase(
            scope.get<SportDictionaryRepository>()
        )
    }
}
