/*
 * No-argument Kotlin function that defers ComputationHelper.compute on the captured helper until
 * invoke is called.
 */
package app.bridge;

class ComputeCallback implements kotlin.jvm.functions.Function0 {
    private final ComputationHelper holder;

    public ComputeCallback(ComputationHelper holder) {
        this.holder = holder;
    }

    @Override
    public Object invoke() {
        return ComputationHelper.compute(holder);
    }
}
