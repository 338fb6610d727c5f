/*
 * Function that turns a callable member descriptor into a sequence over its override tree, passing
 * the enabled flag as the second argument of overriddenTreeAsSequence.
 */
package app.pipeline;

import kotlin.jvm.functions.Function1;
import kotlin.reflect.jvm.internal.impl.descriptors.CallableMemberDescriptor;
import kotlin.reflect.jvm.internal.impl.resolve.descriptorUtil.DescriptorUtilsKt;

class ConditionalMapper implements Function1 {

    private final boolean enabled;

    public ConditionalMapper(boolean enabled){

        this.enabled=enabled;
    }

    @Override
    public Object invoke(Object directory) {
        CallableMemberDescriptor condition = (CallableMemberDescriptor)directory;
        return DescriptorUtilsKt.overriddenTreeAsSequence(condition, enabled);
    }

}
