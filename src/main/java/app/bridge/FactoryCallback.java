/*
 * Defers Navigator.Factory.create: the factory and its owner Navigator are captured once and
 * passed to create on each invoke.
 */
package app.bridge;

class FactoryCallback implements kotlin.jvm.functions.Function0 {
    private final Navigator.Factory factory;
    private final Navigator owner;

    public FactoryCallback(Navigator.Factory factory, Navigator owner) {
        this.factory = factory;
        this.owner = owner;
    }

    @Override
    public Object invoke() {
        return Navigator.Factory.create(factory, owner);
    }
}
