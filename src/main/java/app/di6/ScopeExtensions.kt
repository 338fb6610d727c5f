/*
 * Adds the class to the definition's bound types and saves the definition in the scope registry
 * under a key of class name, qualifier value (empty if none) and scope qualifier joined by colons.
 */
package app.di6

import app.labels.getName
import reflect.ModelClass
import registry.DefinitionRegistrar

infix fun DefinitionRegistrar.registerClassScope(clazz: ModelClass): DefinitionRegistrar {
    definition.savedFields.boundTypes = definition.savedFields.boundTypes + clazz
    val qualifier = definition.savedFields.qualifier
    val context = definition.savedFields.scopeQualifier;
    val contextQualifier = "${getName(clazz)}:${qualifier?.value.orEmpty()}:$context"
    scopeRegistry.saveMapping(contextQualifier, definition)
    return this
}
