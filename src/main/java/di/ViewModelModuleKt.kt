package di

import app.analytics.AnalyticsTracker
import app.api.CallbackApi
import app.args.KoinScope
import app.callback.CallbackViewModel
import org.koin.core.definition.BeanDefinition
import definition.DefinitionKind
import definition.DefinitionRegistrar
import app.dispatchers.CoroutinesDispatcherProvider
import dsl.module
import org.koin.core.instance.InstanceFactory
import app.callback2.CallbackInteractor
import org.koin.core.parameter.ParametersHolder
import registry.CoreQualifiers
import app.settings2.SettingsInteractor
import app.statements2.StatementsInteractor
import sas.tracking.SasEventTracker

// Each definition is registered as a factory in the root scope.
val callbackModule = module {
    // Built on each resolution, with dependencies taken from the call's parameters rather than
    // from the scope.
    val interactorDefinition: (ParametersHolder, KoinScope) -> CallbackInteractor =
        { parametersHolder, koinScope -> createContactViewModel(parametersHolder, koinScope) }
    val interactorFactory = InstanceFactory(
        BeanDefinition(
            CoreQualifiers.rootQualifier(),
            CallbackInteractor::class,
            null,
            interactorDefinition,
            DefinitionKind.Factory,
            emptyList(),
        )
    )
    // Each definition is both registered as a factory and passed to a DefinitionRegistrar.
    registerFactory(interactorFactory)
    DefinitionRegistrar(this, interactorFactory)

    val viewModelDefinition: (ParametersHolder, KoinScope) -> CallbackViewModel =
        { parametersHolder, koinScope -> createContactScreenViewModel(parametersHolder, koinScope) }
    val viewModelFactory = InstanceFactory(
        BeanDefinition(
            CoreQualifiers.rootQualifier(),
            CallbackViewModel::class,
            null,
            viewModelDefinition,
            DefinitionKind.Factory,
            emptyList(),
        )
    )
    registerFactory(viewModelFactory)
    DefinitionRegistrar(this, viewModelFactory)

    val trackerDefinition: (ParametersHolder, KoinScope) -> AnalyticsTracker =
        { parametersHolder, koinScope -> createContactUseCase(parametersHolder, koinScope) }
    val trackerFactory = InstanceFactory(
        BeanDefinition(
            CoreQualifiers.rootQualifier(),
            AnalyticsTracker::class,
            null,
            trackerDefinition,
            DefinitionKind.Factory,
            emptyList(),
        )
    )
    registerFactory(trackerFactory)
    DefinitionRegistrar(this, trackerFactory)
}

/**
 * Each get looks up by type, so the parameters must hold one CallbackApi, StatementsInteractor and
 * SettingsInteractor; a missing one fails at the cast.
 */
private fun createContactViewModel(parametersHolder: ParametersHolder, koinScope: KoinScope): CallbackInteractor {
    val callbackApi = parametersHolder.get(CallbackApi::class, null, null)
    // Holds a StatementsInteractor despite the name; the variable below holds the
    // SettingsInteractor.
    val settingsInteractor = parametersHolder.get(StatementsInteractor::class, null, null)
    val userInfoRepository = parametersHolder.get(SettingsInteractor::class, null, null)
    return CallbackInteractor(callbackApi as CallbackApi, settingsInteractor as StatementsInteractor, userInfoRepository as SettingsInteractor)
}

/**
 * Callers must pass a CallbackInteractor and a CoroutinesDispatcherProvider as parameters; this
 * does not build the interactor through its own definition.
 */
private fun createContactScreenViewModel(parametersHolder: ParametersHolder, koinScope: KoinScope): CallbackViewModel {
    val contactInteractor = parametersHolder.get(CallbackInteractor::class, null, null)
    val coroutineDispatcherProvider = parametersHolder.get(CoroutinesDispatcherProvider::class, null, null)
    return CallbackViewModel(contactInteractor as CallbackInteractor, coroutineDispatcherProvider as CoroutinesDispatcherProvider)
}

/**
 * Needs a SasEventTracker among the parameters, otherwise the cast fails.
 */
private fun createContactUseCase(parametersHolder: ParametersHolder, koinScope: KoinScope): AnalyticsTracker {
    return AnalyticsTracker(parametersHolder.get(SasEventTracker::class, null, null) as SasEventTracker)
}
