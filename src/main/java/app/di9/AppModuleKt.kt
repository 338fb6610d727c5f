/*
 * Builds the Koin module that wires the app's databases, preference-backed storage and picture
 * types. Each `single` is one shared instance, and its constructor arguments are resolved by type
 * or by qualifier name.
 */
package app.di9

import android.content.Context
import app.picture.PictureFlowUseCase
import app.picture.PictureRepository
import app.storage.SportCardRepository
import app.storage.SportModuleStorage
import app.storage.StartupPreferences
import app.storage.UserDataStorage
import org.koin.androidx.viewmodel.dsl.viewModel
import org.koin.core.module.Module
import org.koin.core.qualifier.named
import org.koin.dsl.module
import pl.jalralin.moje.storage.database.main.MainDatabase
import pl.jalralin.moje.storage.database.sport.SportDatabase
import pl.jalralin.moje.storage.database.spots.SpotsDatabase

val koinModule: Module = module {
    single { MainDatabase.getInstance(get()) }
    single { SportDatabase.getInstance(get()) }
    single { SpotsDatabase.getInstance(get()) }
    single { UserDataStorage(get(), get()) }
    // StartupPreferences gets the "globalPreferences" SharedPreferences while SportModuleStorage
    // gets "userPreferences", so swapping the qualifiers would swap their backing files.
    single { StartupPreferences(get(named("globalPreferences")), get(), get()) }
    single { SportModuleStorage(get(named("userPreferences"))) }
    single { SportCardRepository(get(), get()) }

    single(named("userPreferences")) {
        get<Context>()
            .getSharedPreferences(
                "UserSettings",
                Context.MODE_PRIVATE
            )
    }

    single(named("globalPreferences")) {
        get<Context>()
            .getSharedPreferences(
                "ApplicationSettings",
                Context.MODE_PRIVATE
            )
    }

    // `factory` creates a new PictureRepository on every injection, unlike the singles above.
    factory {
        PictureRepository(get<Context>())
    }
    // Instances live as long as the owning ViewModel store.
    viewModel {
        PictureFlowUseCase(get(), get())
    }
}
