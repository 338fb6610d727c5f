package di.module

import androidx.fragment.app.FragmentFactory
import app.fragment.KoinFragmentFactory
import org.koin.core.KoinApplication
import org.koin.dsl.module

/**
 * With createdAtStart = false, the factory is built on first lookup, not when modules load.
 */
private val module = module(createdAtStart = false) {
    single<FragmentFactory> {
        KoinFragmentFactory()
    }
}

/** Loads the module that provides a [KoinFragmentFactory] as the [FragmentFactory]. */
fun KoinApplication.configureModule() {
    koin.loadModules(
        listOf(module)
    )
}
