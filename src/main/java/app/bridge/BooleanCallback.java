/*
 * Adapts Navigator.fromFlag to a one-argument Kotlin function; the shared INSTANCE holds no state
 * and can be reused.
 */
package app.bridge;

class BooleanCallback implements kotlin.jvm.functions.Function1 {
    public static final BooleanCallback INSTANCE = new BooleanCallback();

    public BooleanCallback() {}

    @Override
    public Object invoke(Object input) {
        return Navigator.fromFlag((Boolean) input);
    }
}
