/*
 * One-argument Kotlin function that captures a collection, context, source and options, then on
 * each invoke casts its input to Context2.Input and forwards it with the captured values to
 * Handlers.mapInput.
 */
package app.bridge;

import java.util.Collection;

class ItemCallback implements kotlin.jvm.functions.Function1 {
    private final Collection items;
    private final Context2 context;
    private final model.Source source;
    private final model.Option options;

    public ItemCallback(Collection items, Context2 context, model.Source source, model.Option options) {
        this.items = items;
        this.context = context;
        this.source = source;
        this.options = options;
    }

    @Override
    public Object invoke(Object input) {
        return Handlers.mapInput(items, context, source, options, (Context2.Input) input);
    }
}
