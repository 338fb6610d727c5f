/*
 * Binds a Navigator so each invoke casts the argument to Navigator.Argument and delegates to
 * Navigator.applyArgument.
 */
package app.bridge;

class OwnerArgCallback implements kotlin.jvm.functions.Function1 {
    private final Navigator owner;

    public OwnerArgCallback(Navigator owner) {
        this.owner = owner;
    }

    @Override
    public Object invoke(Object arg) {
        return Navigator.applyArgument(owner, (Navigator.Argument) arg);
    }
}
