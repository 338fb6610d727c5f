/*
 * Kotlin Function0 whose invoke returns OwnersData.getDefault() on each call, shared through
 * INSTANCE.
 */
package app.supply;

import kotlin.jvm.functions.Function0;

class DefaultSupplier implements Function0 {

    public static final DefaultSupplier INSTANCE = new DefaultSupplier();

    public DefaultSupplier() {}

    @Override
    public Object invoke() {
        return OwnersData.getDefault();
    }
}
