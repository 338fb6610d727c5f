package app.di5

import app.util4.NameSource
import app.util4.ObjectDescriptions
import org.koin.core.instance.InstanceFactory
import org.koin.core.instance.SingleInstanceFactory
import app.labels.NameCache

/**
 * Holds instance factories, their mappings and the included modules.
 * Two modules are equal when their generated keys are equal.
 */
class Module(val isStrict: Boolean) {
    /**
     * This is computed once per instance. equals and hashCode use only this key, never the
     * definitions, mappings or included modules.
     */
    private val key: String = ObjectDescriptions.describe(NameSource)

    val definitions: LinkedHashSet<SingleInstanceFactory<*>> = LinkedHashSet()
    val factoryMappings: LinkedHashMap<String, InstanceFactory<*>> = LinkedHashMap()
    val extraDefinitions: LinkedHashSet<SingleInstanceFactory<*>> = LinkedHashSet()
    val includedModules: MutableList<Module> = ArrayList()

    /**
     * Saves [instanceFactory] under a key built from its definition's type, qualifier and scope qualifier
     * @param instanceFactory - definition to save
     */
    fun registerInstanceFactory(instanceFactory: InstanceFactory<*>) {
        val (primaryType, qualifier, scopeQualifier) = instanceFactory.descriptor
        // Mapping is type:qualifier:scope, and a null qualifier leaves an empty middle segment.
        // For example, type Foo with no qualifier and scope S gives "Foo::S".
        putFactory(
            mapping = "${NameCache.getOf(primaryType)}:${qualifier?.value.orEmpty()}:$scopeQualifier",
            factory = instanceFactory
        )
    }

    /**
     * Add a [SingleInstanceFactory] to this module definitions
     */
    fun addDefinition(instanceFactory: SingleInstanceFactory<*>) {
        // The set ignores a repeated factory and keeps insertion order.
        definitions.add(instanceFactory)
    }

    /**
     * Add an InstanceFactory to this module under a given mapping key
     */
    fun putFactory(mapping: String, factory: InstanceFactory<*>) {
        // A second factory under the same mapping silently replaces the first, with no override
        // check here.
        factoryMappings[mapping] = factory
    }

    override fun equals(other: Any?): Boolean {
        return when {
            other === this -> true
            other !is Module -> false
            else -> {
                key == other.key
            }
        }
    }

    override fun hashCode() = key.hashCode()
}
