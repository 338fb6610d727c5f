/*
 * Defers Navigator.createValue for the captured owner until this no-argument function is invoked.
 */
package app.bridge;

class OwnerCallback implements kotlin.jvm.functions.Function0 {
    private final Navigator owner;

    public OwnerCallback(Navigator owner) {
        this.owner = owner;
    }

    @Override
    public Object invoke() {
        return Navigator.createValue(owner);
    }
}
