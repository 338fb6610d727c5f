/*
 * Holds a Koin reference and a private, initially empty HashMap of instances.
 */
package koin

import org.koin.core.Koin
import java.util.HashMap

class InstanceRegistry(
    private val _koin: Koin
) {
    private val instances: HashMap<Any, Any> = HashMap()
}
