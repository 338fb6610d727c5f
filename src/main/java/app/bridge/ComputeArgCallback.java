/*
 * Bound to one ComputationHelper, each invoke casts the input to Payload, throwing
 * ClassCastException otherwise, and delegates to applyPayload.
 */
package app.bridge;

class ComputeArgCallback implements kotlin.jvm.functions.Function1 {
    private final ComputationHelper holder;

    public ComputeArgCallback(ComputationHelper holder) {
        this.holder = holder;
    }

    @Override
    public Object invoke(Object payload) {
        return ComputationHelper.applyPayload(holder, (ComputationHelper.Payload) payload);
    }
}
