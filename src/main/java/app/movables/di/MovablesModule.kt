/*
 * Registers two Koin definitions: a factory that builds GetDiscountsUseCase from the MainApi and
 * ModuleStatusRepository bindings, and a view model definition that receives that use case and a
 * dispatcher provider.
 */
package app.movables.di

import app.api.MainApi
import app.dispatchers.CoroutinesDispatcherProvider
import app.systemstatus.ModuleStatusRepository
import discounts.DiscountsViewModel
import discounts2.GetDiscountsUseCase
import org.koin.androidx.viewmodel.dsl.viewModel
import org.koin.core.module.Module
import org.koin.dsl.module

/**
 * Koin module with the use case and its view model.
 */
val module: Module = module {
    // Use case
    factory {
        // A factory definition creates a new instance on each request, so every DiscountsViewModel
        // gets its own use case.
        GetDiscountsUseCase(
            authenticatedApiRepository = get<MainApi>(),
            getSystemStatusUseCase = get<ModuleStatusRepository>()
        )
    }

    // View model
    viewModel {
        DiscountsViewModel(
            loadDiscountsUseCase = get<GetDiscountsUseCase>(),
            dispatcher = get<CoroutinesDispatcherProvider>()
        )
    }
}
