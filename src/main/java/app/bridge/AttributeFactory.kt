/*
 * Turns an annotation set into Attributes: Attributes.empty() when there are no annotations,
 * otherwise a single AnnotationsAttribute wrapping them.
 */
package app.bridge

import kotlin.reflect.jvm.internal.impl.descriptors.annotations.Annotations
import kotlin.reflect.jvm.internal.impl.descriptors.DeclarationDescriptor

object AttributeFactory : AttributeProvider {
    override fun toAttributes(
        annotations: Annotations,
        descriptor: FunctionDescriptor?,
        unit: DeclarationDescriptor?
    ): Attributes =
        if (annotations.isEmpty()) {
            Attributes.empty()
        } else {
            Attributes.create(listOf(AnnotationsAttribute(annotations)))
        }
}
