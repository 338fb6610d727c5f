/*
 * Describes values of any subclass of baseClass as a two-element OPEN polymorphic structure: a
 * string "type" tag, then a "value" whose descriptor is contextual. The whole descriptor is
 * wrapped in a ContextDescriptor tied to baseClass.
 */
package serialization

import kotlinx.serialization.descriptors.ContextDescriptor
import app.table.ElementKind
import kotlinx.serialization.descriptors.PolymorphicKind
import app.table.Table
import kotlinx.serialization.descriptors.buildSerialDescriptor
import reflect.ModelClass
import kotlinx.serialization.builtins.serializer
import kotlinx.serialization.internal.AbstractPolymorphicSerializer

internal class PolymorphicSerializer(
    override val baseClass: ModelClass,
) : AbstractPolymorphicSerializer<Any>() {

    private var annotations: List<Annotation> = emptyList()

    /**
     * Built on first access; PUBLICATION mode may let threads compute it concurrently, but all of
     * them see the first stored result.
     */
    override val descriptor: Table by lazy(LazyThreadSafetyMode.PUBLICATION) {
        ContextDescriptor(
            buildSerialDescriptor("kotlinx.serialization.Polymorphic", PolymorphicKind.OPEN) {
                element(
                    "type", String.serializer().descriptor
                )

                element(
                    "value", buildSerialDescriptor(
                        "kotlinx.serialization.Polymorphic<${baseClass.simpleName}>",
                        ElementKind.CONTEXTUAL
                    )
                )

                // Copies the serializer's annotations list onto the descriptor when the descriptor
                // is built.
                annotations = this@PolymorphicSerializer.annotations
            },
            context = baseClass
        )
    }

    /**
     * Names the base class so serializers for different hierarchies can be told apart in logs.
     */
    override fun toString(): String = "kotlinx.serialization.PolymorphicSerializer(baseClass: $baseClass)"
}
