package core.viewmodel

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.ViewModelStore
import androidx.lifecycle.viewmodel.CreationExtras
import kotlin.reflect.KClass

/** Klucz dla ViewModelStore: [key], a bez niego wartość kwalifikatora z dołączoną nazwą klasy. */
fun qualifiedKey(
    qualifier: hd.a_2?,
    key: String?,
    className: String?,
): String? = when {
    // An explicit key wins, and the qualifier is then ignored.
    key != null -> key
    // Appending the class name keeps one qualifier from sharing a store slot across different
    // ViewModel classes; with no class name, the qualifier value alone is the key.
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
    qualifier: hd.a_2? = null,
    scope: jd.a_2,
    parameters: za.a_2? = null,
): ViewModel {
    val factory = pd.b_2(vmClass, scope, qualifier, parameters)
    val provider = ViewModelProvider.create(
        store = viewModelStore,
        factory = factory,
        extras = extras,
    )
    val storeKey = qualifiedKey(qualifier, key, nd.a_2.a.c(vmClass))
    return if (storeKey != null) {
        provider.get(storeKey, vmClass)
    } else {
        provider.get(vmClass) // klucz domyślny ViewModelProvider
    }
}
