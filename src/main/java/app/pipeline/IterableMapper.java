/*
 * DFS neighbour function for value parameter descriptors: each call builds a new list holding the
 * original of every overridden descriptor of the parameter.
 */
package app.pipeline;

import java.util.ArrayList;
import java.util.List;

import kotlin.reflect.jvm.internal.impl.descriptors.ValueParameterDescriptor;
import kotlin.reflect.jvm.internal.impl.utils.DFS;

class IterableMapper implements DFS.Neighbors {

    public static final IterableMapper INSTANCE = new IterableMapper();

    public IterableMapper() {
    }

    @Override
    public Iterable getNeighbors(Object result) {
        ValueParameterDescriptor scope = (ValueParameterDescriptor) result;
        List<ValueParameterDescriptor> originals = new ArrayList<>();
        // Order follows getOverriddenDescriptors; a parameter that overrides nothing yields an
        // empty list.
        for (ValueParameterDescriptor overridden : scope.getOverriddenDescriptors()) originals.add(overridden.getOriginal());
        return originals;
    }
}
