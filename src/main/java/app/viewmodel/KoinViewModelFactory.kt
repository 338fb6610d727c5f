/*
 * Connects the lifecycle view model provider to a Koin scope. Each create call wraps the extras
 * and the optional parameter lambda in a fresh ExtrasScopeFactory, then asks the scope for kClass
 * under the given qualifier.
 */
package app.viewmodel

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.viewmodel.CreationExtras
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope
import org.koin.core.qualifier.Qualifier
import kotlin.reflect.KClass

class KoinViewModelFactory(
    private val kClass: KClass<*>,
    private val scope: Scope,
    private val resolver: Qualifier?,
    private val factoryLambda: (() -> ParametersHolder)?
) : ViewModelProvider.Factory {
    /**
     * modelClass is not used here. The instance is whatever scope.get returns for kClass, cast to
     * T without a check.
     */
    override fun <T : ViewModel> create(modelClass: KClass<T>, extras: CreationExtras): T {
        val parameters = ExtrasScopeFactory(factoryLambda, extras)
        @Suppress("UNCHECKED_CAST")
        return scope.get(kClass, resolver, parameters) as T
    }
}
