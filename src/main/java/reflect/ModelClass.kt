package reflect

import kotlin.reflect.KClass

/** The class of a model, as renderers, serializers and registries key it. */
typealias ModelClass = KClass<*>
