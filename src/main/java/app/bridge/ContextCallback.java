/*
 * No-argument Kotlin function that captures a context, source, options and fallback at
 * construction and, on each invoke, passes all four to Handlers.produceResult, deferring that work
 * until the caller runs it.
 */
package app.bridge;

class ContextCallback implements kotlin.jvm.functions.Function0 {
    private final Context2 context;
    private final model.Source source;
    private final model.Option options;
    private final model.Option fallback;

    public ContextCallback(Context2 context, model.Source source, model.Option options, model.Option fallback) {
        this.context = context;
        this.source = source;
        this.options = options;
        this.fallback = fallback;
    }

    @Override
    public Object invoke() {
        return Handlers.produceResult(context, source, options, fallback);
    }
}
