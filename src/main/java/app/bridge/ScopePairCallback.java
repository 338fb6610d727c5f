/*
 * Binds a Navigator; invoke casts the argument to Session and returns whatever
 * Navigator.handleSession gives for owner and session.
 */
package app.bridge;

class ScopePairCallback implements kotlin.jvm.functions.Function1 {
    private final Navigator owner;

    public ScopePairCallback(Navigator owner) {
        this.owner = owner;
    }

    @Override
    public Object invoke(Object arg) {
        return Navigator.handleSession(owner, (Session) arg);
    }
}
