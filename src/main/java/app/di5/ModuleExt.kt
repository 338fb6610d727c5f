package app.di5

import org.koin.core.instance.InstanceFactory
import org.koin.core.error.DefinitionOverrideException

/**
 * Module's flatten list of included modules and current module
 */
internal fun flatten(modules: List<Module>): Set<Module> {
    val flattened = linkedSetOf<Module>()
    // Reversed so that removeLast pops the modules in their given order, depth-first.
    val stack = ArrayDeque(modules.asReversed())
    while (stack.isNotEmpty()) {
        val module = stack.removeLast()
        // add returns false for a module already seen, which prevents repeats and endless include
        // cycles.
        if (flattened.add(module)) {
            module.includedModules.forEach {
                if (!flattened.contains(it)) stack.add(it)
            }
        }
    }
    return flattened
}

/**
 * Throw a DefinitionOverrideException for a given BeanDefinition mapping
 */
internal fun throwDefinitionOverride(
    factory: InstanceFactory<*>,
    mapping: String
): Nothing {
    throw DefinitionOverrideException(
        "Already existing definition for ${factory.descriptor} at $mapping"
    )
}
