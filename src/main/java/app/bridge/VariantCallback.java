/*
 * Binds a Navigator; invoke casts the argument to FunctionDescriptor and returns
 * Navigator.mapDescriptor for owner and descriptor.
 */
package app.bridge;

class VariantCallback implements kotlin.jvm.functions.Function1 {
    private final Navigator owner;

    public VariantCallback(Navigator owner) {
        this.owner = owner;
    }

    @Override
    public Object invoke(Object arg) {
        return Navigator.mapDescriptor(owner, (FunctionDescriptor) arg);
    }
}
