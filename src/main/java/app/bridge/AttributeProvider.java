/*
 * Defines a provider that turns annotations, a function descriptor and a declaration into
 * Attributes, plus a static helper that nulls out omitted arguments by bit mask and throws when
 * given a non-null self.
 */
package app.bridge;

public interface AttributeProvider {
    Attributes toAttributes(kotlin.reflect.jvm.internal.impl.descriptors.annotations.Annotations context, FunctionDescriptor descriptor, kotlin.reflect.jvm.internal.impl.descriptors.DeclarationDescriptor item);

    abstract class DefaultImpls {
        // Bits 2 and 4 of the mask mark omitted arguments, which default to null.
        public static Attributes toAttributes(AttributeProvider p, kotlin.reflect.jvm.internal.impl.descriptors.annotations.Annotations context, FunctionDescriptor descriptor, kotlin.reflect.jvm.internal.impl.descriptors.DeclarationDescriptor item, int mask, Object self) {
            if (self != null) {
                throw new UnsupportedOperationException("Super calls with default arguments not supported in this target, function: toAttributes");
            }
            // Context is always forwarded unchanged; mask 6 passes null for both descriptor and
            // item, while mask 0 forwards all three.
            return p.toAttributes(context, (mask & 2) != 0 ? null : descriptor, (mask & 4) != 0 ? null : item);
        }
    }
}
