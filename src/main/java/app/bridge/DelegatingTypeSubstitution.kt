/*
 * Forwards every TypeSubstitution query, including lookups, annotation filtering and top-level
 * preparation, to the wrapped substitution, so subclasses override only the calls they need to
 * change.
 */
package app.bridge

import kotlin.reflect.jvm.internal.impl.descriptors.annotations.Annotations

abstract class DelegatingTypeSubstitution(private val substitution: TypeSubstitution) : TypeSubstitution() {

    override fun isEmpty(): Boolean = substitution.isEmpty()

    override fun filterAnnotations(annotations: Annotations): Annotations =
        substitution.filterAnnotations(annotations)

    override fun get(key: Session): TypeProjection? = substitution.get(key)

    override val approximateCapturedTypes: Boolean
        get() = substitution.approximateCapturedTypes

    override fun prepareTopLevelType(topLevelType: Session, position: Variance): Session =
        substitution.prepareTopLevelType(topLevelType, position)
}
