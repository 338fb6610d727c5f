/*
 * Supplies DFS neighbours for callable member descriptors: the overridden descriptors, taken from
 * the original descriptor when enabled is true.
 */
package app.pipeline;

import java.util.Collections;

import kotlin.reflect.jvm.internal.impl.descriptors.CallableMemberDescriptor;
import kotlin.reflect.jvm.internal.impl.utils.DFS;

class ConditionalIterableMapper implements DFS.Neighbors {

    private final boolean enabled;

    public ConditionalIterableMapper(boolean enabled) {

        this.enabled = enabled;
    }

    @Override
    public Iterable getNeighbors(Object result) {
        CallableMemberDescriptor condition = (CallableMemberDescriptor) result;
        // A null input skips getOriginal and yields an empty list instead of throwing.
        CallableMemberDescriptor descriptor = enabled && condition != null ? condition.getOriginal() : condition;
        return descriptor == null ? Collections.emptyList() : descriptor.getOverriddenDescriptors();
    }
}
