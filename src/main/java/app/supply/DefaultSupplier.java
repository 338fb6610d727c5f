package app.supply;

import functions.ClickAction;

/**
 * Holds no state, so the shared INSTANCE can serve every caller.
 */
class DefaultSupplier implements ClickAction {

    public static final DefaultSupplier INSTANCE = new DefaultSupplier();

    public DefaultSupplier() {}

    @Override
    public Object invoke() {
        return OwnersData.getDefault();
    }
}
