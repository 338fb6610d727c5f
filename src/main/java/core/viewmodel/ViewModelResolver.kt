/*
 * Resolves Koin-backed ViewModels from a ViewModelStore and chooses the store key, so that
 * qualified or explicitly keyed instances of one class are kept apart. createViewModel builds a
 * KoinViewModelFactory and a provider over the store, then asks qualifiedKey for a key; a null key
 * falls back to the provider's default per-class key.
 */
package core.viewmodel

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.ViewModelStore
import androidx.lifecycle.viewmodel.CreationExtras
import kotlin.reflect.KClass
import org.koin.androidx.viewmodel.factory.KoinViewModelFactory
import org.koin.core.parameter.ParametersDefinition
import org.koin.core.qualifier.Qualifier
import org.koin.core.scope.Scope
import org.koin.mp.KoinPlatformTools

/** Klucz dla ViewModelStore: [key], a bez niego wartość kwalifikatora z dołączoną nazwą klasy. */
fun qualifiedKey(
    qualifier: Qualifier?,
    key: String?,
    className: String?,
): String? = when {
    key != null -> key
    // For example, qualifier value "main" with class name "a.B" gives "main_a.B"; a null className
    // gives just "main".
    qualifier != null -> qualifier.value + (className?.let { "_$it" } ?: "")
    else -> null // per-class; klucz tworzy ViewModelProvider
}

/**
 * Tworzy lub pobiera ViewModel dla [vmClass] z [viewModelStore].
 */
fun createViewModel(
    vmClass: KClass<out ViewModel>,
    viewModelStore: ViewModelStore,
    key: String? = null,
    extras: CreationExtras,
    qualifier: Qualifier? = null,
    scope: Scope,
    parameters: ParametersDefinition? = null,
): ViewModel {
    val factory = KoinViewModelFactory(vmClass, scope, qualifier, parameters)
    val provider = ViewModelProvider.create(
        store = viewModelStore,
        factory = factory,
        extras = extras,
    )
    val storeKey = qualifiedKey(qualifier, key, KoinPlatformTools.getClassName(vmClass))
    return if (storeKey != null) {
        // A store that already holds this key returns the stored instance, and the factory runs
        // only when the key is absent.
        provider.get(storeKey, vmClass)
    } else {
        provider.get(vmClass) // klucz domyślny ViewModelProvider
    }
}
