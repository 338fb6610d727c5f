/*
 * Builds a Koin module that registers CallbackInteractor, CallbackViewModel and AnalyticsTracker
 * as factories by hand, plus a ValidationViewModel through the viewModel DSL. Each hand-written
 * registration wraps a lambda in a BeanDefinition with the root scope qualifier and no secondary
 * types, indexes it, and wraps it in a KoinDefinition. The lambdas call the private creator
 * functions below, which resolve their dependencies from the scope by type on every resolution.
 * Because these are factories, resolving CallbackViewModel builds a new CallbackInteractor through
 * the first registration each time, and no instance is shared.
 */
package di

import app.analytics.AnalyticsTracker
import app.api.CallbackApi
import app.callback.CallbackViewModel
import org.koin.core.definition.BeanDefinition
import org.koin.core.definition.Kind
import org.koin.core.definition.KoinDefinition
import app.dispatchers.CoroutinesDispatcherProvider
import org.koin.dsl.module
import org.koin.core.instance.FactoryInstanceFactory
import app.callback2.CallbackInteractor
import org.koin.core.parameter.ParametersHolder
import org.koin.core.annotation.KoinInternalApi
import org.koin.core.qualifier._q
import org.koin.core.scope.Scope
import app.settings2.SettingsInteractor
import app.statements2.StatementsInteractor
import sas.tracking.SasEventTracker
import app.validation.ValidationViewModel
import app.validation3.EmailValidator
import app.validation3.NameValidator
import app.validation3.PeselValidator
import app.validation3.PhoneValidator
import org.koin.androidx.viewmodel.dsl.viewModel

// Each definition is registered as a factory in the root scope (Koin's "_root_").
@OptIn(KoinInternalApi::class)
val callbackModule = module {
    // Built on each resolution, with dependencies taken from the scope.
    val interactorDefinition: (Scope, ParametersHolder) -> CallbackInteractor =
        { scope, parameters -> createContactViewModel(scope, parameters) }
    // The null third argument is the qualifier, so this factory is found by type alone, and
    // emptyList() binds no secondary types.
    val interactorFactory = FactoryInstanceFactory(
        BeanDefinition(
            _q("_root_"),
            CallbackInteractor::class,
            null,
            interactorDefinition,
            Kind.Factory,
            emptyList(),
        )
    )
    // Each definition is both indexed as a factory and wrapped in a KoinDefinition.
    indexPrimaryType(interactorFactory)
    KoinDefinition(this, interactorFactory)

    // Resolving this pulls a CallbackInteractor from the registration above, so that definition
    // must be present in a loaded module.
    val viewModelDefinition: (Scope, ParametersHolder) -> CallbackViewModel =
        { scope, parameters -> createContactScreenViewModel(scope, parameters) }
    val viewModelFactory = FactoryInstanceFactory(
        BeanDefinition(
            _q("_root_"),
            CallbackViewModel::class,
            null,
            viewModelDefinition,
            Kind.Factory,
            emptyList(),
        )
    )
    indexPrimaryType(viewModelFactory)
    KoinDefinition(this, viewModelFactory)

    // Same pattern again; this tracker needs only a SasEventTracker from the scope.
    val trackerDefinition: (Scope, ParametersHolder) -> AnalyticsTracker =
        { scope, parameters -> createContactUseCase(scope, parameters) }
    val trackerFactory = FactoryInstanceFactory(
        BeanDefinition(
            _q("_root_"),
            AnalyticsTracker::class,
            null,
            trackerDefinition,
            Kind.Factory,
            emptyList(),
        )
    )
    indexPrimaryType(trackerFactory)
    KoinDefinition(this, trackerFactory)

    // The DSL form registers a view model in one call; the four validators are built directly,
    // while get() resolves the fifth constructor argument by its parameter type.
    viewModel { ValidationViewModel(PeselValidator(), NameValidator(), PhoneValidator(), EmailValidator(), get()) }
}

/**
 * Each get looks up by type, so the scope must hold one CallbackApi, StatementsInteractor and
 * SettingsInteractor.
 */
private fun createContactViewModel(scope: Scope, parameters: ParametersHolder): CallbackInteractor {
    // The parameters holder is never read; all inputs come from scope lookups, and a missing
    // binding makes get throw instead of returning null.
    val callbackApi = scope.get<CallbackApi>(CallbackApi::class, null, null)
    val settingsInteractor = scope.get<StatementsInteractor>(StatementsInteractor::class, null, null)
    val userInfoRepository = scope.get<SettingsInteractor>(SettingsInteractor::class, null, null)
    return CallbackInteractor(callbackApi, settingsInteractor, userInfoRepository)
}

/**
 * Takes the CallbackInteractor and CoroutinesDispatcherProvider from the scope.
 */
private fun createContactScreenViewModel(scope: Scope, parameters: ParametersHolder): CallbackViewModel {
    // This lookup runs the CallbackInteractor factory, which in turn needs its own three bindings.
    val contactInteractor = scope.get<CallbackInteractor>(CallbackInteractor::class, null, null)
    val coroutineDispatcherProvider = scope.get<CoroutinesDispatcherProvider>(CoroutinesDispatcherProvider::class, null, null)
    return CallbackViewModel(contactInteractor, coroutineDispatcherProvider)
}

/**
 * Takes the SasEventTracker from the scope.
 */
private fun createContactUseCase(scope: Scope, parameters: ParametersHolder): AnalyticsTracker {
    return AnalyticsTracker(scope.get<SasEventTracker>(SasEventTracker::class, null, null))
}
