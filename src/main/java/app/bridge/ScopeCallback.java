/*
 * Binds a Navigator; invoke casts the argument to Session and returns Navigator.mapSession for
 * that pair.
 */
package app.bridge;

class ScopeCallback implements kotlin.jvm.functions.Function1 {
    private final Navigator owner;

    public ScopeCallback(Navigator owner) {
        this.owner = owner;
    }

    @Override
    public Object invoke(Object arg) {
        return Navigator.mapSession(owner, (Session) arg);
    }
}
