/*
 * Binds a Navigator; each invoke casts the argument to FunctionDescriptor and returns
 * Navigator.handleDescriptor for owner and descriptor.
 */
package app.bridge;

class VariantPairCallback implements kotlin.jvm.functions.Function1 {
    private final Navigator owner;

    public VariantPairCallback(Navigator owner) {
        this.owner = owner;
    }

    @Override
    public Object invoke(Object arg) {
        return Navigator.handleDescriptor(owner, (FunctionDescriptor) arg);
    }
}
