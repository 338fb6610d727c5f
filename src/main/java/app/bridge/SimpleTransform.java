/*
 * Base class whose subclasses rewrite a model expression into a resulting expression.
 */
package app.bridge;

public abstract class SimpleTransform {
    public abstract model.Expression apply(model.Expression expr);
}
