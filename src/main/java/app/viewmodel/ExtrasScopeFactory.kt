/*
 * Supplies the injection parameters for one view model creation. The values from the optional
 * lambda are captured once, when the holder is built, while any request for a SavedStateHandle is
 * answered from the creation extras.
 */
package app.viewmodel

import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.createSavedStateHandle
import androidx.lifecycle.viewmodel.CreationExtras
import org.koin.core.parameter.ParametersHolder
import kotlin.reflect.KClass

class ExtrasScopeFactory(
    clickAction: (() -> ParametersHolder)?,
    private val extras: CreationExtras
) : ParametersHolder(
    scopes = clickAction?.invoke()?.values?.toMutableList() ?: mutableListOf()
) {
    // A SavedStateHandle is always built from the creation extras instead of the stored values.
    override fun <T> resolve(index: Int, clazz: KClass<*>): T? {
        if (clazz == SavedStateHandle::class) {
            @Suppress("UNCHECKED_CAST")
            return extras.createSavedStateHandle() as T?
        }
        return super.resolve<T>(index, clazz)
    }

    /**
     * create gets the same SavedStateHandle interception as resolve, so both lookup paths give the
     * same kind of result.
     */
    override fun <T> create(clazz: KClass<*>): T {
        if (clazz == SavedStateHandle::class) {
            @Suppress("UNCHECKED_CAST")
            return extras.createSavedStateHandle() as T
        }
        return super.create(clazz)
    }
}
