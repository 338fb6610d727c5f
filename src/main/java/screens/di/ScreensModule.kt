package screens.di

import json.JsonLoader
import org.koin.android.ext.koin.androidContext
import org.koin.dsl.module

/** What the smaller feature screens (about, contact, licenses, rate app, unavailability …) inject. */
val screensModule = module {
    single { JsonLoader(androidContext()) }
}
