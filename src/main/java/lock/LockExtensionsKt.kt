/*
 * Lets LazyValue and NullableLazyValue back delegated properties, invoking them on every read.
 */
package lock

import kotlin.reflect.KProperty

operator fun <T> LazyValue<T>.getValue(thisRef: Any?, p: KProperty<*>): T = invoke()

operator fun <T> NullableLazyValue<T>.getValue(thisRef: Any?, p: KProperty<*>): T = invoke()
