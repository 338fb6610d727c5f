/*
 * Wraps a simple type as a definitely-not-null type, printed as the delegate intersected with Any.
 * New instances come from the companion factory. It checks that the type is a type parameter or
 * captured type that can drop nullability, strips the delegate's nullability and stores the
 * simplified-checks flag in nullable. Copies made through withNewAttributes, replaceDelegate and
 * normalize carry that flag along. Asking for a nullable version yields the plain delegate made
 * nullable rather than a new wrapper.
 */
package app.bridge

import kotlin.reflect.jvm.internal.impl.types.checker.NewCapturedType
import kotlin.reflect.jvm.internal.impl.types.checker.NullabilityChecker
import kotlin.reflect.jvm.internal.impl.descriptors.ClassifierDescriptor
import kotlin.reflect.jvm.internal.impl.descriptors.TypeParameterDescriptor
import kotlin.reflect.jvm.internal.impl.types.model.DefinitelyNotNullTypeMarker
import kotlin.reflect.jvm.internal.impl.types.model.TypeParameterMarker

class DefinitelyNotNullType private constructor(val delegate: SimpleType, private val nullable: Boolean) :
    DelegatingSimpleType(), DefinitelyNotNullTypeMarker, Normalizer {

    override val isValid: Boolean
        get() = delegateType.constructor.declarationDescriptor is TypeParameterDescriptor
    override val isMarkedNullable: Boolean
        get() = false

    override fun makeNullableAsSpecified(newNullability: Boolean): UnwrappedType =
        withNullability(newNullability)

    override fun replaceAttributes(newAttributes: Attributes): UnwrappedType =
        withNewAttributes(newAttributes)

    /**
     * Asking for non-null again returns this unchanged. Asking for nullable drops the wrapper, so
     * T & Any with true becomes the nullable delegate T?.
     */
    override fun withNullability(newNullability: Boolean): SimpleType {
        if (newNullability) {
            return delegateType.withNullability(true)
        }
        return this
    }

    override fun withNewAttributes(newAttributes: Attributes): SimpleType =
        DefinitelyNotNullType(delegateType.withNewAttributes(newAttributes), nullable)

    override val delegateType: SimpleType
        get() = delegate

    override fun replaceDelegate(delegate: SimpleType): DefinitelyNotNullType =
        DefinitelyNotNullType(delegate, nullable)

    /**
     * Rebuilds from the replacement type through TypeUtils, passing the stored flag so the same
     * nullability checks apply.
     */
    override fun normalize(replacement: Session): Session =
        TypeUtils.makeDefinitelyNotNullOrNotNull(replacement.unwrap(), nullable)

    override fun toString(): String = "$delegateType & Any"

    companion object {
        private fun isDefinitelyNotNullCandidate(type: UnwrappedType): Boolean =
            type.constructor.declarationDescriptor is TypeParameterDescriptor || type is NewCapturedType

        /**
         * A type parameter with no nullable bound passes at once. Otherwise, with the flag set, a
         * type parameter defers to NullabilityUtils. Every other candidate passes only if
         * NullabilityChecker finds it not nullable.
         */
        private fun canBeDefinitelyNotNull(type: UnwrappedType, nullable: Boolean): Boolean {
            if (!isDefinitelyNotNullCandidate(type)) return false

            val declarationDescriptor: ClassifierDescriptor? = type.constructor.declarationDescriptor
            if (declarationDescriptor is TypeParameterMarker && !declarationDescriptor.hasNullableBound()) {
                return true
            }
            return if (nullable && type.constructor.declarationDescriptor is TypeParameterDescriptor) {
                NullabilityUtils.isNullableTypeParameter(type)
            } else {
                !NullabilityChecker.isNullable(type)
            }
        }

        fun makeDefinitelyNotNull(
            type: UnwrappedType,
            useSimplifiedNullabilityChecks: Boolean = false,
            forceSubtyping: Boolean = false
        ): DefinitelyNotNullType? {
            // Already wrapped types are returned unchanged, so repeated calls never nest wrappers.
            // forceSubtyping skips the eligibility check entirely.
            if (type is DefinitelyNotNullType) {
                return type
            }
            if (!forceSubtyping && !canBeDefinitelyNotNull(type, useSimplifiedNullabilityChecks)) {
                return null
            }
            if (type is FlexibleType) {
                // Only compares the bounds' constructors; the result is not used
                type.lowerBound.constructor == type.upperBound.constructor
            }
            return DefinitelyNotNullType(
                TypeConverter.toSimpleType(type).withNullability(false),
                useSimplifiedNullabilityChecks
            )
        }
    }
}
