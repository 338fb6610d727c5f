/*
 * Function mapping a declaration descriptor to its containing declaration; it keeps no state, so
 * the shared INSTANCE serves every caller.
 */
package app.pipeline;

import kotlin.jvm.functions.Function1;
import kotlin.reflect.jvm.internal.impl.descriptors.DeclarationDescriptor;

class ResultMapper implements Function1 {

    public static final ResultMapper INSTANCE = new ResultMapper();

    public ResultMapper() {
    }

    @Override
    public Object invoke(Object result) {
         DeclarationDescriptor list = (DeclarationDescriptor) result;
         return list.getContainingDeclaration();
    }

}
